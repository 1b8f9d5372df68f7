/*
 * Receives a broadcast carrying a PushModel and hands it to the push agent's click handler. Two
 * static helpers support push handling: one records that a target screen was opened, and the other
 * reports a message id to the server.
 */
package com.garlatro.worknamecard.broadcast.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garlatro.worknamecard.https.api.BaseApi;
import com.garlatro.worknamecard.model.gson.PushModel;
import com.garlatro.worknamecard.sp.PushSPUtils;
import com.garlatro.worknamecard.test.PushNotificationClickHandler;
import com.umeng.message.PushAgent;

import io.reactivex.internal.functions.Functions;

/**
 * 收到推送广播后交给PushNotificationClickHandler处理
 */
public class UmengPushBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = UmengPushBroadcastReceiver.class.getSimpleName();
    public static final String PUSH_MODEL = "PushModel";

    public static void handleTargetActivityOpen(int targetActivity, int custID, int messageId) {

        PushSPUtils.handleTargetActivityOpen(targetActivity, custID, messageId);
        // Reports the open with type 3, and postMsgId drops ids of 0 or less.
        postMsgId(3, messageId);
    }

    /**
     * 发送收到推送管理消息的信息，messageId不大于0时不发送
     */
    @SuppressLint("CheckResult")
    public static void postMsgId(int type, int messageId) {
        // An id of 0 or less means there is no server message, so nothing is sent. The empty
        // consumers start the request and discard both its result and any error.
        if (messageId > 0) {
            BaseApi.messageReceived(type, messageId).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive: ");
        // The extra is null when absent and is passed on as is. The handler registered with the
        // push agent must be a PushNotificationClickHandler, or the cast throws.
        final PushModel pushModel = intent.getParcelableExtra(PUSH_MODEL);
        ((PushNotificationClickHandler) PushAgent.getInstance(context).getNotificationClickHandler()).dealWithCustomAction(context, pushModel);
    }

}
