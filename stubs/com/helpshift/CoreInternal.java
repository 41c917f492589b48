// Stand-in for the support SDK's CoreInternal.
package com.helpshift;

import com.helpshift.listeners.INotificationListener;

public class CoreInternal {
    static INotificationListener notificationListener;

    public static void registerNotificationListener(INotificationListener listener) {
        notificationListener = listener;
    }
}
