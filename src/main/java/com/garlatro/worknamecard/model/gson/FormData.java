/*
 * Holds one submitted form entry as decoded by Gson, and can travel between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor move the same eleven fields in the same
 * order. That matching order is what lets CREATOR rebuild an object with the same field values on
 * the receiving side.
 */
package com.garlatro.worknamecard.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FormData implements Parcelable {
    /**
     * Required by the Parcelable contract; Android looks up this static field by name to unparcel
     * FormData, including inside FormModel's typed list.
     */
    public static final Creator<FormData> CREATOR = new Creator<FormData>() {
        @Override
        public FormData createFromParcel(Parcel in) {
            return new FormData(in);
        }

        @Override
        public FormData[] newArray(int size) {
            return new FormData[size];
        }
    };
    @Expose
    @SerializedName("icon_1")
    private String icon1;
    @Expose
    @SerializedName("label_1")
    private String label1;
    @Expose
    @SerializedName("icon_2")
    private String icon2;
    @Expose
    @SerializedName("label_2")
    private String label2;
    @Expose
    private int id;
    @Expose
    private String date;
    @Expose
    private String source;
    @Expose
    private String icon;

    @Expose
    @SerializedName("group_1")
    private String group1;

    @Expose
    @SerializedName("group_2")
    private String group2;

    /**
     * Kept as the exact string the server sends; nothing here interprets its values.
     */
    @Expose
    @SerializedName("process_status")
    private String processStatus;

    /**
     * Reads fields in the exact order writeToParcel wrote them. Moving or adding a field on only
     * one side shifts every later read and corrupts the object.
     */
    protected FormData(Parcel in) {
        icon1 = in.readString();
        label1 = in.readString();
        icon2 = in.readString();
        label2 = in.readString();
        // id is written and read as an int between strings, so both its position and its type must
        // match writeToParcel.
        id = in.readInt();
        date = in.readString();
        source = in.readString();
        icon = in.readString();
        group1 = in.readString();
        group2 = in.readString();
        processStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon1);
        dest.writeString(label1);
        dest.writeString(icon2);
        dest.writeString(label2);
        dest.writeInt(id);
        dest.writeString(date);
        dest.writeString(source);
        dest.writeString(icon);
        dest.writeString(group1);
        dest.writeString(group2);
        dest.writeString(processStatus);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public String getLabel1() {
        return label1;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // Lists only the first seven fields, labelled with their JSON key names; icon, the two
        // groups and processStatus are left out.
        return "FormData{" +
                "icon_1='" + icon1 + '\'' +
                ", label_1='" + label1 + '\'' +
                ", icon_2='" + icon2 + '\'' +
                ", label_2='" + label2 + '\'' +
                ", id='" + id + '\'' +
                ", date='" + date + '\'' +
                ", source='" + source + '\'' +
                '}';
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGroup1() {
        return group1;
    }

    public void setGroup1(String group1) {
        this.group1 = group1;
    }

    public String getGroup2() {
        return group2;
    }

    public void setGroup2(String group2) {
        this.group2 = group2;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }
}
