/*
 * GCM callbacks that split traffic between Helpshift and Unity. The sender id comes from HSStorage
 * and must be set before registration. Helpshift pushes initialise Helpshift and go to
 * UnityAPIDelegate.handlePush. Every other callback reports to Unity through
 * HSGcmUtil.sendMessage, and a new registration id is also given to Core. initHelpshift always
 * runs before any Core call.
 */
package com.helpshift.supportCampaigns.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.helpshift.Core;
import com.helpshift.support.HSStorage;
import com.helpshift.supportCampaigns.InitializeHelpshiftUtil;
import com.helpshift.supportCampaigns.UnityAPIDelegate;

public class HSGcmIntentService extends GCMBaseIntentService {

	private final static String TAG = "HelpShiftDebug";
	/**
	 * Method names sent to the Unity receiver object, one per GCM callback.
	 */
	private static final String ON_ERROR = "OnError";
	private static final String ON_MESSAGE = "OnMessage";
	private static final String ON_REGISTERED = "OnRegistered";
	private static final String ON_UNREGISTERED = "OnUnregistered";
	private static final String ON_DELETE_MESSAGES = "OnDeleteMessages";

	@Override
	protected String[] getSenderIds (Context context) {
		// The sender id is read from HSStorage on each call. An empty or missing id throws, so
		// registration cannot go ahead without one.
		HSStorage storage = new HSStorage(context);
		String gcmSenderId = storage.getGcmSenderId();

        if (TextUtils.isEmpty(gcmSenderId)) {
            throw new IllegalStateException("sender id not provided in Helpshift registerGcmKey method");
        }

		return new String[] {gcmSenderId};
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.v(TAG, "onError");
		HSGcmUtil.sendMessage(ON_ERROR, errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.v(TAG, "onMessage");
		
		try {
			// Only pushes whose origin extra is "helpshift" reach Helpshift. Others, and a missing
			// origin through the catch, go to Unity as OnMessage.
			if (intent.getExtras().getString("origin").equals("helpshift")) {
				Log.d(TAG, "Got HS push");
				// Helpshift must be initialised before the push is handed on, since this service
				// can start in a fresh process.
				InitializeHelpshiftUtil.initHelpshift(context);
				UnityAPIDelegate.handlePush(context, intent);
			} else {
				HSGcmUtil.sendMessage(ON_MESSAGE, intent.getExtras().toString());
			}
		}
		catch (NullPointerException e) {
			Log.e(TAG, "Exception : " + e.getMessage());
			HSGcmUtil.sendMessage(ON_MESSAGE, intent.getExtras().toString());
		}
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.v(TAG, "onRegistered");

		// Init first so Core can accept the token. Unity is told about the same id afterwards.
		InitializeHelpshiftUtil.initHelpshift(context);
		Core.registerDeviceToken(context,registrationId);
		HSGcmUtil.sendMessage(ON_REGISTERED, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.v(TAG, "onUnregistered");
		HSGcmUtil.sendMessage(ON_UNREGISTERED, registrationId);
	}

	@Override
	protected void onDeletedMessages (Context context, int total) {
		Log.v(TAG, "onDeleteMessages");
		// The count is sent as text because Unity messages carry only strings.
		HSGcmUtil.sendMessage(ON_DELETE_MESSAGES, Integer.toString(total));
	}

}
