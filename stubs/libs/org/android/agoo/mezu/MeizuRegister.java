// Stand-in for the Meizu push channel of the Umeng push SDK (not served): registers nothing, so
// no vendor channel exists and pushes come through Umeng's own channel.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
