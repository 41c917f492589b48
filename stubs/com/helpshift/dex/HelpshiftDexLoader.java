// Stand-in for the SDK's dex loader: the SDK's classes are already on the class path.
package com.helpshift.dex;

import android.content.Context;

public class HelpshiftDexLoader {
    public static void installDex(Context context) {
        try {
            context.getClassLoader().loadClass("com.helpshift.Core");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
