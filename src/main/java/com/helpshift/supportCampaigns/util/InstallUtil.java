/*
 * Reads the three install values from the app's manifest meta-data and hands them, with the
 * application, to Core.install; a manifest with no meta-data fails here before Core is reached.
 */
package com.helpshift.supportCampaigns.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.helpshift.Core;

public class InstallUtil {

    /**
     * Names of <meta-data> entries under <application>; the tests write these same keys into
     * Robolectric's package info.
     */
    public static final String API_KEY = "hs_api_key";
    public static final String DOMAIN = "hs_domain";
    public static final String APP_ID = "hs_app_id";

    // Installs Core with the game's <application> meta-data; missing values throw.
    public static void installDefaultSync(Context context) throws PackageManager.NameNotFoundException {
        Bundle metaData = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        // getApplicationInfo leaves metaData null when the manifest declares none.
        if (metaData == null) {
            throw new IllegalArgumentException("no install meta-data");
        }
        Core.install((Application) context.getApplicationContext(),
                metaData.getString(API_KEY), metaData.getString(DOMAIN), metaData.getString(APP_ID));
    }
}
