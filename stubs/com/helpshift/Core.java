// Stand-in for the support SDK's Core.
package com.helpshift;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.helpshift.support.HSStorage;
import com.helpshift.util.HelpshiftContext;

public class Core {
    private static All provider;

    public static void init(All all) {
        provider = all;
    }

    public static void install(Application application, String apiKey, String domain, String appId) {
        if (provider == null) throw new IllegalStateException("Core.init not called");
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(domain) || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("empty install value");
        }
        // The SDK's install does its setup work here; this stub only checks the values and records
        // the application.
        HelpshiftContext.setApplicationContext(application);
    }

    public static void registerDeviceToken(Context context, String token) {
        HSStorage.prefs(context).edit().putString("deviceToken", token).apply();
    }

    public static void handlePush(Context context, Intent intent) {
        if (HelpshiftContext.getApplicationContext() == null) throw new IllegalStateException("Core.install not called");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("alert"));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        Notification notification = CoreInternal.notificationListener == null ? builder.build()
                : CoreInternal.notificationListener.onNotificationCreated(context, builder);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification);
    }
}
