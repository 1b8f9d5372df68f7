package com.garlatro.worknamecard.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.garlatro.worknamecard.model.gson.CustomerShowRow;

/**
 * 客户被删除或修改后的本地广播
 */
public class CustomerBroadcast {

    public static void sendDeleteCustomerBroadcast(Context context, int customerId) {
        Intent intent = new Intent("com.garlatro.worknamecard.broadcast.DELETE_CUSTOMER");
        intent.putExtra("customer_id", customerId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 客户资料已保存 (动作名沿用 SAVE_NOTE)
     */
    public static void sendUpdateCustomerBroadcast(Context context, CustomerShowRow row) {
        Intent intent = new Intent("com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE");
        intent.putExtra("customer_id", row.getId());
        intent.putExtra("customer_name", row.getName());
        intent.putExtra("customer_avatar", row.getAvatar());
        intent.putExtra("customer_status_name", row.getStatusName());
        intent.putExtra("customer_status_color", row.getStatusColor());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
