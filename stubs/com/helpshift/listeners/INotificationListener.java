// Stand-in for the support SDK's notification hook.
package com.helpshift.listeners;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public interface INotificationListener {
    Notification onNotificationCreated(Context context, NotificationCompat.Builder builder);
}
