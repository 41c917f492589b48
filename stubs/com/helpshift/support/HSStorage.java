// Stand-in for the support SDK's storage.
package com.helpshift.support;

import android.content.Context;
import android.content.SharedPreferences;

public class HSStorage {
    private final SharedPreferences prefs;

    public HSStorage(Context context) {
        prefs = prefs(context);
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("HSStorage", Context.MODE_PRIVATE);
    }

    public String getGcmSenderId() {
        return prefs.getString("gcmSenderId", "");
    }
}
