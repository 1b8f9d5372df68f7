/*
 * Holds one row of customer tracking detail decoded by Gson from JSON, and also serves as an
 * observable data-binding source. Gson writes the annotated fields directly from JSON keys, so no
 * setter runs and no change notification fires while parsing. After that, only the setters for
 * customerId, name, userName, userAvatar, userStatus, statusColor and statusText notify bound
 * views through their BR ids. The other fields can be read and written, but a bound layout will
 * not refresh when they change.
 */
package com.garlatro.worknamecard.model.gson;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlatro.worknamecard.BR;

public class CustomerTrackDetailRow extends BaseObservable {

    /**
     * Named values 0 to 2 for an int status code. The class never compares against them itself, so
     * callers decide which field they apply to.
     */
    public static final int STATUS_NEVER_OPEN = 0;
    public static final int STATUS_OPENED = 1;
    public static final int STATUS_INVALID = 2;

    /**
     * Gson reads this from either an "id" or a "track_id" key, and writes it back under "id" only.
     */
    @Expose
    @SerializedName(value = "id", alternate = "track_id")
    private int id;
    @Expose
    @SerializedName(value = "status")
    private int status;
    @Expose
    private int authorize;
    @Expose
    @SerializedName(value = "open_date")
    private String openDate;
    @Expose
    @SerializedName(value = "last_time")
    private int lastTime;
    @Expose
    @SerializedName(value = "form_gather_id")
    private int formGatherId;
    @Expose
    @SerializedName(value = "customer_id")
    private int customerId;
    @Expose
    @SerializedName(value = "user_ip")
    private String userIp;
    @Expose
    private String ua;
    @Expose
    @SerializedName(value = "total_open")
    private int totalOpen;
    /**
     * Declared long, unlike the int counters around it, so a total above Integer.MAX_VALUE still
     * parses.
     */
    @Expose
    @SerializedName(value = "total_time")
    private long totalTime;
    @Expose
    @SerializedName(value = "total_page")
    private int totalPage;
    @Expose
    private String name;
    @Expose
    @SerializedName(value = "user_name")
    private String userName;
    @Expose
    @SerializedName(value = "user_avatar")
    private String userAvatar;
    @Expose
    private String location;
    @Expose
    @SerializedName(value = "avg_duration")
    private int avgDuration;
    @Expose
    @SerializedName(value = "user_status")
    private int userStatus;
    @Expose
    @SerializedName(value = "status_color")
    private String statusColor;
    @Expose
    @SerializedName(value = "status_text")
    private String statusText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuthorize() {
        return authorize;
    }

    public void setAuthorize(int authorize) {
        this.authorize = authorize;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    @Bindable
    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
        // Without this call, a layout bound to customerId would keep showing the old value.
        notifyPropertyChanged(BR.customerId);
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public int getTotalOpen() {
        return totalOpen;
    }

    public void setTotalOpen(int totalOpen) {
        this.totalOpen = totalOpen;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        notifyPropertyChanged(BR.userName);
    }

    @Bindable
    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        notifyPropertyChanged(BR.userAvatar);
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getAvgDuration() {
        return avgDuration;
    }

    public void setAvgDuration(int avgDuration) {
        this.avgDuration = avgDuration;
    }

    @Bindable
    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
        notifyPropertyChanged(BR.userStatus);
    }

    @Bindable
    public String getStatusColor() {
        return statusColor;
    }

    /**
     * Stored as the raw string from JSON; nothing here checks its format before bound views
     * receive it.
     */
    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
        notifyPropertyChanged(BR.statusColor);
    }

    @Bindable
    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
        notifyPropertyChanged(BR.statusText);
    }

    public int getLastTime() {
        return lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public int getFormGatherId() {
        return formGatherId;
    }

    public void setFormGatherId(int formGatherId) {
        this.formGatherId = formGatherId;
    }
}
