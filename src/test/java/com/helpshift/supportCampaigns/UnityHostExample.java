/*
 * Drives one push end to end under Robolectric: it writes install meta-data, runs installDex and
 * initHelpshift, hands a JSON push to UnityAPIDelegate, then prints the posted notification's
 * title, its text and the activity its tap opens. UnityPluginTest reuses its two static helpers.
 */
package com.helpshift.supportCampaigns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.helpshift.supportCampaigns.util.InstallUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric plays Android, and this plays the Unity game that hosts the plug-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    public static void giveInstallMetaData(Application app) {
        Bundle metaData = new Bundle();
        metaData.putString(InstallUtil.API_KEY, "key");
        metaData.putString(InstallUtil.DOMAIN, "example.test");
        metaData.putString(InstallUtil.APP_ID, "app");
        // Written into the package info Robolectric serves for this app, so a GET_META_DATA lookup
        // finds these values with no manifest entry.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    public static List<Notification> postedNotifications(Application app) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        giveInstallMetaData(app);
        // Order matters: initHelpshift reads the meta-data set above, and Core.handlePush throws
        // until install has run.
        UnityAPIDelegate.installDex(app);
        InitializeHelpshiftUtil.initHelpshift(app);
        UnityAPIDelegate.handlePush(app, "{\"origin\":\"helpshift\",\"title\":\"Support\",\"alert\":\"You have a new reply\"}");

        Notification notification = postedNotifications(app).get(0);
        // The tap target is read from the saved intent of the wrapping PendingIntent.
        System.out.println("Title: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + "\nText: " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                + "\nTap opens: " + shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
