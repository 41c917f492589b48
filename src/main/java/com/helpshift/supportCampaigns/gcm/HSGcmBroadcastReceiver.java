/*
 * GCM broadcast receiver that installs the Helpshift dex and then names HSGcmIntentService as the
 * service that should handle the incoming GCM message.
 */
package com.helpshift.supportCampaigns.gcm;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMBroadcastReceiver;
import com.helpshift.supportCampaigns.UnityAPIDelegate;

public class HSGcmBroadcastReceiver extends GCMBroadcastReceiver {
	
	private static final String TAG = HSGcmBroadcastReceiver.class.getSimpleName();
	/**
	 * Fully qualified name of HSGcmIntentService, returned to the GCM library as the service to
	 * start.
	 */
	private static final String SERVICE_NAME = "com.helpshift.supportCampaigns.gcm.HSGcmIntentService";
	
    @Override
    protected String getGCMIntentServiceClassName(Context context) {
    	// The dex is installed here, before the name is returned, so Helpshift classes are loaded
    	// before the service's callbacks use them.
    	Log.d(TAG, "getGCMIntentServiceClassName");

        // Install the dex before the intent service handles the message.
		UnityAPIDelegate.installDex(context);
		
        return SERVICE_NAME;
    }

}
