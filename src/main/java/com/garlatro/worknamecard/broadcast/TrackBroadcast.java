/*
 * Sends in-app broadcasts that keep the customer-track and who-saw screens in step: a deleted
 * track, a new remark title, the first remark context, refreshed totals and refreshed detail
 * lists. Each method builds an Intent whose action is PREFIX plus a fixed name, attaches extras
 * under literal keys and hands it to send. Receivers must use the same key strings and the same
 * extra types, since a getter of the wrong type returns its default instead of the value.
 */
package com.garlatro.worknamecard.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.garlatro.worknamecard.model.gson.CustomerTrackDetailData;
import com.garlatro.worknamecard.model.gson.WhoSawDetailData;

import java.util.ArrayList;

/**
 * 轨迹 (客户轨迹、谁看了我) 相关的本地广播
 */
public class TrackBroadcast {
    /**
     * Shared start of every action here; changing it changes all seven action names at once.
     */
    private static final String PREFIX = "com.garlatro.worknamecard.broadcast.";

    public static void sendDeleteTrackBroadcast(Context context, int id) {
        Intent intent = new Intent(PREFIX + "DELETE_TRACK");
        intent.putExtra("id", id);
        send(context, intent);
    }

    public static void sendRemarkTitleBroadcast(Context context, int id, String title) {
        Intent intent = new Intent(PREFIX + "REMARK_TITLE");
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        send(context, intent);
    }

    /**
     * Unlike the other messages this one carries no id, only the title and the customer name.
     */
    public static void sendInitRemarkCustomerBroadcast(Context context, String title, String customerName) {
        Intent intent = new Intent(PREFIX + "INIT_REMARK_CUSTOMER");
        intent.putExtra("title", title);
        intent.putExtra("customer_name", customerName);
        send(context, intent);
    }

    public static void sendRefreshCustomerTrackListBroadcast(Context context, int id, int totalPage, int totalOpen, int totalTime) {
        Intent intent = new Intent(PREFIX + "REFRESH_CUSTOMER_TRACK_LIST");
        intent.putExtra("id", id);
        // total_page is an int here; the who-saw list message uses the same key for a float.
        intent.putExtra("total_page", totalPage);
        intent.putExtra("total_open", totalOpen);
        intent.putExtra("total_time", totalTime);
        send(context, intent);
    }

    /**
     * total_page 为 float, 接收方用 getFloatExtra 读取
     */
    public static void sendRefreshWhoSawListBroadcast(Context context, int id, int totalNum, int exitRatio, float avgPage) {
        Intent intent = new Intent(PREFIX + "REFRESH_WHO_SAW_LIST");
        intent.putExtra("id", id);
        intent.putExtra("total_num", totalNum);
        intent.putExtra("exit_ratio", exitRatio);
        intent.putExtra("total_page", avgPage);
        send(context, intent);
    }

    public static void sendRefreshCustomerTrackBroadcast(Context context, int id, ArrayList<CustomerTrackDetailData> list) {
        Intent intent = new Intent(PREFIX + "REFRESH_CUSTOMER_TRACK");
        intent.putExtra("id", id);
        // putParcelableArrayListExtra accepts only Parcelable elements, so CustomerTrackDetailData
        // must be Parcelable for this to compile.
        intent.putParcelableArrayListExtra("customer_list", list);
        send(context, intent);
    }

    public static void sendRefreshWhoSawTrackBroadcast(Context context, int id, ArrayList<WhoSawDetailData> list) {
        Intent intent = new Intent(PREFIX + "REFRESH_WHO_SAW_TRACK");
        intent.putExtra("id", id);
        intent.putParcelableArrayListExtra("who_saw_list", list);
        send(context, intent);
    }

    /**
     * The single place where intents leave this class, always through the app-local
     * LocalBroadcastManager.
     */
    private static void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
