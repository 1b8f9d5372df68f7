// Stand-in for the Mob SDK entry point (com.mob), written from the app's calls: keeps the
// application context for the share SDK stand-in; the key and secret are not used.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;

    public static void init(Context context, String appKey, String appSecret) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Null until init. */
    public static Context getContext() {
        return sContext;
    }
}
