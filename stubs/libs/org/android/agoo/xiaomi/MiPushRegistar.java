// Stand-in for the Xiaomi push channel of the Umeng push SDK (not served): registers nothing, so
// no vendor channel exists and pushes come through Umeng's own channel.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
