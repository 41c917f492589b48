/*
 * Hands each notification that Helpshift builds to NotificationParser, which reroutes its actions
 * and tap through UnityDelegateActivity before returning it.
 */
package com.helpshift.listeners;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.helpshift.util.NotificationParser;

public class NotificationListener implements INotificationListener{

	@Override
	public Notification onNotificationCreated(Context context, NotificationCompat.Builder builder) {
		return NotificationParser.replaceActionIntents(context, builder);
	}
}
