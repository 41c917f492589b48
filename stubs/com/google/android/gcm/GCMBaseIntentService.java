// Stand-in for the GCM client library's intent service.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public abstract class GCMBaseIntentService extends IntentService {
    protected GCMBaseIntentService() {
        super("GCMBaseIntentService");
    }

    protected abstract String[] getSenderIds(Context context);
    protected abstract void onError(Context context, String errorId);
    protected abstract void onMessage(Context context, Intent intent);
    protected abstract void onRegistered(Context context, String registrationId);
    protected abstract void onUnregistered(Context context, String registrationId);
    protected abstract void onDeletedMessages(Context context, int total);

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        // Registration results go straight to the callbacks here; the GCM library also stores or
        // clears the registration id and retries SERVICE_NOT_AVAILABLE errors with backoff.
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            if (intent.hasExtra("error")) onError(this, intent.getStringExtra("error"));
            else if (intent.hasExtra("unregistered")) onUnregistered(this, intent.getStringExtra("unregistered"));
            else onRegistered(this, intent.getStringExtra("registration_id"));
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                onDeletedMessages(this, Integer.parseInt(intent.getStringExtra("total_deleted")));
            } else {
                onMessage(this, intent);
            }
        } else if ("com.google.android.gcm.intent.RETRY".equals(action)) {
            startService(new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gsf")
                    .putExtra("sender", TextUtils.join(",", getSenderIds(this))));
        }
    }
}
