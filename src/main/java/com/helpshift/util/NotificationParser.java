/*
 * Rewrites a notification builder so that each action and the tap open UnityDelegateActivity. Each
 * original PendingIntent travels inside as the "delegateIntent" extra. Actions are swapped on the
 * builder before build, and the content intent is swapped on the built Notification.
 */
package com.helpshift.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.helpshift.supportCampaigns.activities.UnityDelegateActivity;

import java.util.ArrayList;
import java.util.Random;

public class NotificationParser {
    public static Notification replaceActionIntents(Context context, NotificationCompat.Builder builder) {
        // A null builder produces a null notification.
        if(builder == null) return null;
        if (builder.mActions != null) {
            // Create a copy of Actions.
            ArrayList<NotificationCompat.Action> originalActions = new ArrayList<NotificationCompat.Action>(builder.mActions);
            // Clear Actions.
            builder.mActions.clear();
            // For each action set new Pending Intent.
            for (NotificationCompat.Action action : originalActions) {
                // Pending intent to be passed to Unity Delegate Activity.
                PendingIntent newPendingIntent = getUnityDelegateActivityPendingIntent(context, action.actionIntent);

                // Add the action back with the new Pending Intent.
                builder.addAction(action.getIcon(), action.getTitle(), newPendingIntent);
            }
        }

        // Add new contentIntent
        Notification notification = builder.build();

        // The content intent only exists on the built Notification. A null original is wrapped
        // too, as a null extra.
        notification.contentIntent = getUnityDelegateActivityPendingIntent(context, notification.contentIntent);
        return notification;
    }


    private static PendingIntent getUnityDelegateActivityPendingIntent(Context context, PendingIntent delegatePendingIntent) {
        Intent unityNotificationIntent = new Intent();
        unityNotificationIntent.setClass(context, UnityDelegateActivity.class);
        unityNotificationIntent.putExtra("delegateIntent", delegatePendingIntent);
        unityNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A fresh random request code keeps the wrappers for different actions distinct. Intents
        // that differ only in extras count as equal, and without it FLAG_CANCEL_CURRENT would
        // cancel earlier wrappers of the same notification.
        return PendingIntent.getActivity( context,
                new Random().nextInt(),
                unityNotificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
