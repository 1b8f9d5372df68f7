// Stand-in for the Huawei push channel of the Umeng push SDK (not served): registers nothing, so
// no vendor channel exists and pushes come through Umeng's own channel.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
