/*
 * Holds one visit record that Gson fills from the reply and that can be passed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel handle the ten fields in
 * one fixed order. It extends BaseObservable, but only customerId is @Bindable and announces
 * changes, so bound views refresh when it is set; the user name and avatar setters change values
 * silently.
 */
package com.garlatro.worknamecard.model.gson;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import com.garlatro.worknamecard.BR;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One visit of a who-saw track; user_mode 1 = identified visitor, not a customer.
 */
public class WhoSawDetailData extends BaseObservable implements Parcelable {
    @Expose
    private int id;
    @Expose
    @SerializedName("customer_id")
    private int customerId;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("user_avatar")
    private String userAvatar;
    @Expose
    @SerializedName("user_mode")
    private int userMode;
    @Expose
    private int page;
    @Expose
    private int duration;
    @Expose
    @SerializedName("add_date")
    private String addDate;
    @Expose
    private String location;
    @Expose
    private String ua;

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, customerId, userName,
     * userAvatar, userMode, page, duration, addDate, location, ua. Adding or moving a field on one
     * side only shifts every later read.
     */
    protected WhoSawDetailData(Parcel in) {
        id = in.readInt();
        customerId = in.readInt();
        userName = in.readString();
        userAvatar = in.readString();
        userMode = in.readInt();
        page = in.readInt();
        duration = in.readInt();
        addDate = in.readString();
        location = in.readString();
        ua = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(customerId);
        dest.writeString(userName);
        dest.writeString(userAvatar);
        dest.writeInt(userMode);
        dest.writeInt(page);
        dest.writeInt(duration);
        dest.writeString(addDate);
        dest.writeString(location);
        dest.writeString(ua);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild objects from a Parcel; newArray serves typed
     * array unparceling.
     */
    public static final Creator<WhoSawDetailData> CREATOR = new Creator<WhoSawDetailData>() {
        @Override
        public WhoSawDetailData createFromParcel(Parcel in) {
            return new WhoSawDetailData(in);
        }

        @Override
        public WhoSawDetailData[] newArray(int size) {
            return new WhoSawDetailData[size];
        }
    };

    public int getId() {
        return id;
    }

    @Bindable
    public int getCustomerId() {
        return customerId;
    }

    /**
     * Fires BR.customerId so layouts bound to getCustomerId refresh; the other setters skip this
     * step.
     */
    public void setCustomerId(int customerId) {
        this.customerId = customerId;
        notifyPropertyChanged(BR.customerId);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getUserMode() {
        return userMode;
    }

    public int getPage() {
        return page;
    }

    public int getDuration() {
        return duration;
    }

    public String getAddDate() {
        return addDate;
    }

    public String getLocation() {
        return location;
    }

    public String getUa() {
        return ua;
    }
}
