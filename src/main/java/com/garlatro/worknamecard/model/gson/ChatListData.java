/*
 * One chat message as parsed by Gson, plus client-side state that is not in the JSON: a fans id,
 * an observable progress string and attached WechatBaseData. The nested OwnerType enum maps stored
 * integer codes back to constants by a linear search.
 */
package com.garlatro.worknamecard.model.gson;

import android.databinding.ObservableField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatListData {


    /**
     * msgId and addDate are read as long values, so they can hold numbers beyond int range.
     */
    @Expose
    @SerializedName("msg_id")
    private long msgId;
    @Expose
    private String data;
    @Expose
    @SerializedName("is_fans")
    private int isFans;
    @Expose
    @SerializedName("add_date")
    private long addDate;
    @Expose
    @SerializedName("msg_type")
    private int msgType;
    private int fansId;
    /**
     * Created once with the object and never reassigned, so a view bound to it sees every later
     * set() on the same instance.
     */
    private ObservableField<String> progressStr = new ObservableField<>();
    private WechatBaseData mWechatBaseData;

    public ObservableField<String> getProgressStr() {
        return progressStr;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getFansId() {
        return fansId;
    }

    public void setFansId(int fansId) {
        this.fansId = fansId;
    }

    public int getIsFans() {
        return isFans;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getAddDate() {
        return addDate;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public WechatBaseData getWechatBaseData() {
        return mWechatBaseData;
    }

    public void setWechatBaseData(WechatBaseData wechatBaseData) {
        this.mWechatBaseData = wechatBaseData;
    }

    public enum OwnerType {
        FANS(1),
        PERSONAL(2),
        SYSTEM(0),
        TIME(10000);
        public final int index;

        OwnerType(int index) {
            this.index = index;
        }

        /**
         * Scans the constants in declaration order and returns the first whose index matches, or
         * null when none does; findByIndex(10000) gives TIME, findByIndex(3) gives null.
         */
        public static OwnerType findByIndex(int index) {
            for (OwnerType ownerType : OwnerType.values()) {
                if (ownerType.index == index) return ownerType;
            }
            return null;
        }
    }
}
