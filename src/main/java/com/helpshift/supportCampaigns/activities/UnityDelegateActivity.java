/*
 * Acts as a pass-through screen: it fires the PendingIntent carried in the "delegateIntent" extra
 * and closes at once, so a tap ends up wherever that intent points.
 */
package com.helpshift.supportCampaigns.activities;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.util.Log;

import com.helpshift.supportCampaigns.UnityAPIDelegate;

/**
 * Opens each notification tap and action wrapped by NotificationParser, then finishes.
 */
public class UnityDelegateActivity extends Activity {

    private static final String TAG = UnityDelegateActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityAPIDelegate.installDex(this);
        PendingIntent delegateIntent = getIntent().getParcelableExtra("delegateIntent");
        // Without the extra nothing is sent, but the activity still finishes.
        if (delegateIntent != null) {
            try {
                delegateIntent.send();
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "Error sending delegate intent : " + e.getMessage());
            }
        }
        // Reached on every path, including a canceled send.
        finish();
    }
}
