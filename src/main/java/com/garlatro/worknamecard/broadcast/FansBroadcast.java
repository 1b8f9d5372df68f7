/*
 * Announces fan changes inside the app through LocalBroadcastManager: one message when a customer
 * is created from a fan, another when a fan's read count or new-fan flag changes. Receivers
 * register for the action constants and read extras through the key constants, so a key renamed
 * here must also be renamed where it is read. sendBroadcast only queues the intent, so receivers
 * run after the send method returns.
 */
package com.garlatro.worknamecard.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 粉丝相关的本地广播, 由 FansListFragment 接收
 */
public class FansBroadcast {
    public static final String FANS_CUSTOMER_CREATE = "com.garlatro.worknamecard.broadcast.FANS_CUSTOMER_CREATE";
    public static final String FANS_UNREAD_AND_IS_NEW_STATUS_CHANGE = "com.garlatro.worknamecard.broadcast.FANS_UNREAD_AND_IS_NEW_STATUS_CHANGE";
    /**
     * FANS_ID is carried by both actions, so one receiver can tell which fan either message
     * concerns.
     */
    public static final String FANS_ID = "fans_id";
    public static final String CUSTOMER_ID = "customer_id";
    /**
     * 刚被标记为已读的消息数, 接收方从未读数中减去
     */
    public static final String READ_COUNT = "read_count";
    public static final String IS_NEW = "is_new";

    /**
     * 由粉丝新建了客户
     */
    public static void sendFansCustomerCreate(Context context, int fansId, int customerId) {
        Intent intent = new Intent(FANS_CUSTOMER_CREATE);
        intent.putExtra(FANS_ID, fansId);
        intent.putExtra(CUSTOMER_ID, customerId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * @param unreadCount 刚读过的消息数
     * @param isNew       是否仍是新粉丝
     */
    public static void sendFansUnreadAndIsNewStatusChangeBroadcast(Context context, int fansId, int unreadCount, boolean isNew) {
        Intent intent = new Intent(FANS_UNREAD_AND_IS_NEW_STATUS_CHANGE);
        intent.putExtra(FANS_ID, fansId);
        // The count passed as unreadCount is stored under READ_COUNT; there is no separate unread
        // key.
        intent.putExtra(READ_COUNT, unreadCount);
        intent.putExtra(IS_NEW, isNew);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
