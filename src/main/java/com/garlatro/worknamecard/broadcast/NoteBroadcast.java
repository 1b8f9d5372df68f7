/*
 * Signals in-app receivers that follow-up notes changed; the intent carries no extras, so
 * receivers cannot tell which note changed or how.
 */
package com.garlatro.worknamecard.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 跟进记录有增删改的本地广播
 */
public class NoteBroadcast {

    public static void sendChangeNoteBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("com.garlatro.worknamecard.broadcast.CHANGE_NOTE"));
    }
}
