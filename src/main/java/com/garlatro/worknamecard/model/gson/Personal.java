/*
 * Gson fills the employee block, and data binding reads role, name, avatar and wechatOpenid. Of
 * the setters, only setAvatar and setWechatOpenid call notifyPropertyChanged; the others change
 * their field silently, so views showing those values update only when they read them again. Some
 * fields keep the reply's snake_case key as their Java name, and others use @SerializedName.
 */
package com.garlatro.worknamecard.model.gson;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.garlatro.worknamecard.BR;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in employee (also the personal block of rank/group). admin_branch_id stays -1 for a
 * non-admin; id and branch_id are read as text.
 */
public class Personal extends BaseObservable {
    @Expose
    private String id;
    @Expose
    @SerializedName("branch_id")
    private String branchId;
    /**
     * The -1 initializer survives only when the key is missing, because Gson builds this class
     * through its implicit no-arg constructor; any value that is present, including 0, replaces
     * it.
     */
    @Expose
    @SerializedName("admin_branch_id")
    private int adminBranchId = -1;
    @Expose
    @SerializedName("login_id")
    private int loginId;
    @Expose
    private String role;
    @Expose
    private String name;
    @Expose
    private String avatar;
    /**
     * mobile_phone, wechat_share, add_date and bg_id match their JSON keys by name, so renaming
     * one of these Java fields would stop it being filled.
     */
    @Expose
    private String mobile_phone;
    @Expose
    private String template;
    @Expose
    @SerializedName("img_wechat")
    private String imgWechat;
    @Expose
    private String email;
    @Expose
    private String qq;
    @Expose
    private String wechat;
    @Expose
    private String summary;
    @Expose
    private String slogan;
    @Expose
    private String wechat_share;
    /**
     * Held as a long number, not as text; nothing here converts it to a date.
     */
    @Expose
    private long add_date;
    @Expose
    @SerializedName("wechat_openid")
    private String wechatOpenid;
    @Expose
    private String home;
    @Expose
    private int bg_id;
    @Expose
    @SerializedName("audio_enabled")
    private int audioEnabled;

    public String getId() {
        return id;
    }

    public String getBranchId() {
        return branchId;
    }

    public int getAdminBranchId() {
        return adminBranchId;
    }

    public int getLoginId() {
        return loginId;
    }

    /**
     * role and name are bindable but have no setter, so bound views read only the deserialized
     * value.
     */
    @Bindable
    public String getRole() {
        return role;
    }

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    /**
     * Notifies BR.avatar, so views bound to getAvatar read the new value.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
        notifyPropertyChanged(BR.avatar);
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getTemplate() {
        return template;
    }

    /**
     * template changes without notification; getTemplate is not bindable.
     */
    public void setTemplate(String template) {
        this.template = template;
    }

    public String getImgWechat() {
        return imgWechat;
    }

    public void setImgWechat(String imgWechat) {
        this.imgWechat = imgWechat;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getWechat_share() {
        return wechat_share;
    }

    public void setWechat_share(String wechat_share) {
        this.wechat_share = wechat_share;
    }

    public long getAdd_date() {
        return add_date;
    }

    @Bindable
    public String getWechatOpenid() {
        return wechatOpenid;
    }

    /**
     * Notifies BR.wechatOpenid, so bound views refresh whenever the value changes, including when
     * it becomes null.
     */
    public void setWechatOpenid(String wechatOpenid) {
        this.wechatOpenid = wechatOpenid;
        notifyPropertyChanged(BR.wechatOpenid);
    }

    public String getHome() {
        return home;
    }

    public int getBg_id() {
        return bg_id;
    }

    public void setBg_id(int bg_id) {
        this.bg_id = bg_id;
    }

    public int getAudioEnabled() {
        return audioEnabled;
    }

    /**
     * audio_enabled is held as an int; nothing here limits it to 0 or 1.
     */
    public void setAudioEnabled(int audioEnabled) {
        this.audioEnabled = audioEnabled;
    }
}
