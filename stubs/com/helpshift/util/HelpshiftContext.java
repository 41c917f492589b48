// Stand-in for the support SDK's context holder.
package com.helpshift.util;

import android.content.Context;

public class HelpshiftContext {
    private static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }
}
