/*
 * Describes one fan entry in a fan list, which Gson fills from JSON and which can then be patched
 * in place. update merges a newer, possibly partial copy field by field and skips nulls, so absent
 * values keep what is already stored. equals and hashCode both cover id, the nullable wrapper
 * fields, content and unreadCount, but not anonymousId. Two entries that differ only in
 * anonymousId therefore compare equal and hash alike.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class FansListData {
    /**
     * UNSUBSCRIBE/NEW_FANS and HAD_CONTACT/ACTIVE reuse the values 0 and 1, so each constant only
     * has meaning next to the field it is compared with.
     */
    public static final int UNSUBSCRIBE = 0;
    public static final int NEW_FANS = 1;
    public static final int HAD_CONTACT = 0;
    public static final int ACTIVE = 1;
    public static final int SILENT = 2;
    /**
     * Shared and mutable, filled once in the static block below; a type code with no key, such as
     * 1, makes get return null.
     */
    public static final Map<Integer, String> typeTextMap = new HashMap<>();

    // preview text per message type
    static {
        typeTextMap.put(0, "[错误]");
        typeTextMap.put(2, "[图片]");
        typeTextMap.put(3, "[语音]");
        typeTextMap.put(4, "[位置]");
        typeTextMap.put(5, "[分享内容]");
    }

    /**
     * Wrapper types mean a key missing from JSON leaves null, which update and equals treat as "no
     * value" rather than as 0.
     */
    @Expose
    private Integer id;
    @Expose
    @SerializedName("qr_personal_id")
    private Integer qrPersonalId;
    @Expose
    @SerializedName("status")//未关注或关注
    private Integer status;
    @Expose
    @SerializedName("is_new")//新粉丝或者已聊天
    private Integer isNew;
    @Expose
    private String name;
    @Expose
    private String avatar;
    @Expose
    @SerializedName("customer_id")
    private Integer customerId;
    @Expose
    @SerializedName("active_date")
    private Long activeDate;
    private String content;
    /**
     * This is a primitive, so it starts at 0 and getUnreadCount never returns null.
     */
    private int unreadCount;//描述粉丝列表中未读数
    @Expose
    @SerializedName("anonymous_id")
    private int anonymousId;

    /**
     * Copies each non-null field of newData onto this entry; id and anonymousId are never copied,
     * so the receiver keeps its identity. The null checks are needed because the setters take
     * primitives and would throw NullPointerException when unboxing a null.
     */
    public void update(FansListData newData) {
        if (newData.getQrPersonalId() != null) {
            setQrPersonalId(newData.getQrPersonalId());
        }
        if (newData.getStatus() != null) {
            setStatus(newData.getStatus());
        }
        if (newData.getIsNew() != null) {
            setIsNew(newData.getIsNew());
        }
        if (newData.getName() != null) {
            setName(newData.getName());
        }
        if (newData.getAvatar() != null) {
            setAvatar(newData.getAvatar());
        }
        if (newData.getCustomerId() != null) {
            setCustomerId(newData.getCustomerId());
        }
        if (newData.getActiveDate() != null) {
            setActiveDate(newData.getActiveDate());
        }
        if (newData.getContent() != null) {
            setContent(newData.getContent());
        }
        // getUnreadCount boxes a primitive and is never null, so this branch always runs and a
        // newer count of 0 replaces the stored one.
        if (newData.getUnreadCount() != null) {
            setUnreadCount(newData.getUnreadCount());
        }
    }

    public Integer getQrPersonalId() {
        return qrPersonalId;
    }

    public void setQrPersonalId(int qrPersonalId) {
        this.qrPersonalId = qrPersonalId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public Long getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(long activeDate) {
        this.activeDate = activeDate;
    }

    public String getContent() {
        return content;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FansListData)) return false;

        FansListData that = (FansListData) o;

        // No null guard is needed here, because both counts are autoboxed from primitives and are
        // never null.
        if (!getUnreadCount().equals(that.getUnreadCount())) return false;
        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) return false;
        if (getQrPersonalId() != null ? !getQrPersonalId().equals(that.getQrPersonalId()) : that.getQrPersonalId() != null)
            return false;
        if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null)
            return false;
        if (getIsNew() != null ? !getIsNew().equals(that.getIsNew()) : that.getIsNew() != null)
            return false;
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null)
            return false;
        if (getAvatar() != null ? !getAvatar().equals(that.getAvatar()) : that.getAvatar() != null)
            return false;
        if (getCustomerId() != null ? !getCustomerId().equals(that.getCustomerId()) : that.getCustomerId() != null)
            return false;
        if (getActiveDate() != null ? !getActiveDate().equals(that.getActiveDate()) : that.getActiveDate() != null)
            return false;
        return getContent() != null ? getContent().equals(that.getContent()) : that.getContent() == null;
    }

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, folding each in with the multiplier 31
        // and using 0 for null. For example, with every nullable field null and unreadCount 3,
        // each step gives 0 until the last, which gives 31*0+3 = 3.
        int result = getId() != null ? getId().hashCode() : 0;
        result = 31 * result + (getQrPersonalId() != null ? getQrPersonalId().hashCode() : 0);
        result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
        result = 31 * result + (getIsNew() != null ? getIsNew().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getAvatar() != null ? getAvatar().hashCode() : 0);
        result = 31 * result + (getCustomerId() != null ? getCustomerId().hashCode() : 0);
        result = 31 * result + (getActiveDate() != null ? getActiveDate().hashCode() : 0);
        result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
        result = 31 * result + getUnreadCount();
        return result;
    }

    public int getAnonymousId() {
        return anonymousId;
    }

    public void setAnonymousId(int anonymousId) {
        this.anonymousId = anonymousId;
    }
}
