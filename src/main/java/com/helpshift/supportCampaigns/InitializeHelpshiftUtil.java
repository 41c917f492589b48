/*
 * Static helpers that start Helpshift and relay into it. initHelpshift runs Core.init and the
 * default install only once per process. registerNotificationListener hooks NotificationListener
 * into notification building. handlePush forwards a push intent to Core.
 */
package com.helpshift.supportCampaigns;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.helpshift.All;
import com.helpshift.Core;
import com.helpshift.CoreInternal;
import com.helpshift.listeners.NotificationListener;
import com.helpshift.supportCampaigns.util.InstallUtil;
import com.helpshift.util.HelpshiftContext;

public class InitializeHelpshiftUtil {

    public static void initHelpshift(Context context){
        // A null application context is taken to mean Core has not been initialised yet, so
        // repeated calls from later push callbacks skip both init and install.
        if (HelpshiftContext.getApplicationContext() == null) {
            Core.init(All.getInstance());

            // Install failures are only logged; Core.init has already run, so the caller carries
            // on regardless.
            try {
                InstallUtil.installDefaultSync(context);
            } catch(Exception e) {
                Log.e("HelpshiftDebug", "Exception : " + e.getMessage());
            }
        }
    }

    public static void registerNotificationListener() {
        CoreInternal.registerNotificationListener(new NotificationListener());
    }

    public static void handlePush(Context context, Intent intent) {
        Core.handlePush(context, intent);
    }

}
