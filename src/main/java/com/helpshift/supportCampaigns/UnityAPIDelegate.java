/*
 * Entry points for Unity. installDex loads the dex and then registers the notification listener,
 * in that order. handlePush accepts either a JSON string of push fields or a ready Intent. The
 * JSON form is rebuilt as an Intent whose extras hold the fields, then both forms reach
 * InitializeHelpshiftUtil.handlePush.
 */
package com.helpshift.supportCampaigns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.helpshift.dex.HelpshiftDexLoader;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity entry points for installing the dex and handling push notifications.
 */
public class UnityAPIDelegate {

	private static final String TAG = UnityAPIDelegate.class.getSimpleName();

	public static void installDex(Context context) {
		HelpshiftDexLoader.installDex(context);
		// Now that dex is installed we need register notification listener for unity.
		InitializeHelpshiftUtil.registerNotificationListener();
	}

    public static void handlePush(Context context, String jsonNotificationData) throws JSONException {
        // A null or empty payload returns at once, without creating an Intent or calling
        // Helpshift.
        if (TextUtils.isEmpty(jsonNotificationData)) return;

        try {
            JSONObject jsonObject = new JSONObject(jsonNotificationData);
            Bundle bundle = new Bundle();
            // Every top-level JSON value is stored as a string extra. For example,
            // {"origin":"helpshift","n":5} yields extras origin="helpshift" and n="5", because
            // getString turns non-string values into text.
            Iterator<String> keys = jsonObject.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                bundle.putString(key, jsonObject.getString(key));
            }
            Intent intent = new Intent();
            intent.putExtras(bundle);
            handlePush(context, intent);
        } catch (Exception e) {
            Log.e(TAG, "Error handling push : " + e.getMessage());
        }
    }

	/**
	 * Shared final step for both push paths, and also used directly by HSGcmIntentService.
	 */
	public static void handlePush(Context context, Intent intent) {
		InitializeHelpshiftUtil.handlePush(context,intent);
	}
	
}
