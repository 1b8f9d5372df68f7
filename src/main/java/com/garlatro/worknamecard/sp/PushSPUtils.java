/*
 * Tracks push messages through SPUtils. Static methods record handled message ids, with the value
 * 1, in the handled_push_msg_id file. Instances come from getInstance by push type and store each
 * message's json under its id in a file for that type. handleTargetActivityOpen removes the
 * message from its type's file and cancels the notification whose id is pushId.
 */
package com.garlatro.worknamecard.sp;

import android.app.NotificationManager;
import android.content.Context;

import com.garlatro.worknamecard.application.MyApplication;

public class PushSPUtils {
    private static final String HANDLED_PUSH_MSG_ID = "handled_push_msg_id";
    private static final String TAG = "PushSPUtils";

    /**
     * File for this instance's push type; every instance method points SPUtils at it before
     * touching storage.
     */
    private String fileName;

    private PushSPUtils(String fileName) {
        this.fileName = fileName;
    }

    public static void saveHandledMsgId(int msgId) {
        SPUtils.setFileName(HANDLED_PUSH_MSG_ID);
        SPUtils.put(String.valueOf(msgId), 1);
    }

    public static boolean haveHandledMsgId(int msgId) {
        SPUtils.setFileName(HANDLED_PUSH_MSG_ID);
        // 0 is the default for an id never saved; any other value counts as handled.
        int id = (int) SPUtils.get(String.valueOf(msgId), 0);
        if (id != 0) {
            return true;
        }
        return false;
    }

    public static void handleTargetActivityOpen(int pushType, int msgId, int pushId) {
        // When msgId is nonzero, pushType must be 2–6, because getInstance returns null for any
        // other type.
        PushSPUtils instance = getInstance(pushType);
        // msgId 0 skips removal, but the notification is still cancelled.
        if (msgId != 0) {
            instance.removeMsgId(0, msgId);
        }

        NotificationManager nMgr = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(pushId);
    }

    /**
     * 按推送类型返回对应文件的实例，未知类型返回 null。
     */
    public static PushSPUtils getInstance(int pushType) {
        PushSPUtils pushSPUtils = null;
        String pushName = null;
        // Types 2–6 each map to their own file; any other value leaves pushName null.
        switch (pushType) {
            case 4:
                pushName = "push_who_saw";
                break;
            case 3:
                pushName = "push_customer_track";
                break;
            case 2:
                pushName = "push_form";
                break;
            case 5:
                pushName = "push_fans_chat";
                break;
            case 6:
                pushName = "push_fans_list";
                break;
        }
        if (pushName != null) {
            pushSPUtils = new PushSPUtils(pushName);
        }
        return pushSPUtils;

    }

    /**
     * Removes the stored json for msgId from this type's file.
     */
    public void removeMsgId(int pushType, int msgId) {
        SPUtils.setFileName(fileName);
        SPUtils.remove(String.valueOf(msgId));
    }


    public void savePushJson(int pushType, int msgId, String json) {
        SPUtils.setFileName(fileName);
        SPUtils.put(String.valueOf(msgId), json);
    }


    public String getPushJson(int msgId) {
        SPUtils.setFileName(fileName);
        try {
            return (String) SPUtils.get(String.valueOf(msgId), "");
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Returns "" when the id is absent and "0" only when the stored value is not a String.
        return "0";
    }

}
