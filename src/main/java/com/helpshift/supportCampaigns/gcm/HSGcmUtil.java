/*
 * Sends named string messages to a single Unity receiver object and shows short toasts on an
 * activity's UI thread.
 */
package com.helpshift.supportCampaigns.gcm;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class HSGcmUtil {

    /**
     * Name of the Unity GameObject that receives every message sent from here.
     */
    private static final String RECEIVER_NAME = "GCMReceiver";
	
    public static void sendMessage(String name, String data) {
        try {
        	// Null or empty data is sent as an empty string, so Unity never receives null.
        	if (TextUtils.isEmpty(data)) {
        		UnityPlayer.UnitySendMessage(RECEIVER_NAME, name, "");
        	}
        	else {
        		UnityPlayer.UnitySendMessage(RECEIVER_NAME, name, data);	
        	}
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static void showToast(final Activity activity, final String message) {
        // Toasts must be shown on the UI thread, so the call is posted there from whatever thread
        // the caller is on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
