/*
 * Tells in-app receivers that a form was processed, passing its id as an int under "FORM_ID"; the
 * action and key are written inline, so receivers must spell them exactly the same.
 */
package com.garlatro.worknamecard.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 表单已处理的本地广播
 */
public class FormBroadcast {

    public static void sendFormProcessedBroadcast(Context context, int formId) {
        Intent intent = new Intent("com.garlatro.worknamecard.broadcast.FORM_PROCESSED");
        intent.putExtra("FORM_ID", formId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
