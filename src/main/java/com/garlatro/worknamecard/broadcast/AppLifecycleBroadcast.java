package com.garlatro.worknamecard.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用切到前台/后台的本地广播 (由 AppLifecycleListener 发送)
 */
public class AppLifecycleBroadcast {

    public static void sendMoveToForegroundBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("com.garlatro.worknamecard.broadcast.MOVE_TO_FOREGROUND"));
    }

    public static void sendMoveToBackgroundBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("com.garlatro.worknamecard.broadcast.MOVE_TO_BACKGROUND"));
    }
}
