/*
 * Gson fills each row from link replies, and the public no-arg constructor plus the setters for
 * id, name and url let a row be built by hand. The row crosses components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same order: int id, string name, string
 * url, int type, int pageGroup, then typeIcon, host, icon and description as strings.
 */
package com.garlatro.worknamecard.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the link picker; returned to the caller in an Intent.
 */
public class LinkData implements Parcelable {
    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String url;
    @Expose
    private int type;
    @Expose
    @SerializedName("page_group")
    private int pageGroup;
    @Expose
    @SerializedName("type_icon")
    private String typeIcon;
    @Expose
    private String host;
    @Expose
    private String icon;
    @Expose
    private String description;

    /**
     * Used by Gson and by callers that fill a row through the setters.
     */
    public LinkData() {
    }

    /**
     * Each read takes the next value in the parcel, so adding a field on one side only would, for
     * example, hand typeIcon's string to host.
     */
    protected LinkData(Parcel in) {
        id = in.readInt();
        name = in.readString();
        url = in.readString();
        type = in.readInt();
        pageGroup = in.readInt();
        typeIcon = in.readString();
        host = in.readString();
        icon = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(type);
        dest.writeInt(pageGroup);
        dest.writeString(typeIcon);
        dest.writeString(host);
        dest.writeString(icon);
        dest.writeString(description);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinkData> CREATOR = new Creator<LinkData>() {
        @Override
        public LinkData createFromParcel(Parcel in) {
            return new LinkData(in);
        }

        @Override
        public LinkData[] newArray(int size) {
            return new LinkData[size];
        }
    };

    /**
     * Only id, name and url have setters; the other fields are fixed once deserialized or
     * unparcelled.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public int getPageGroup() {
        return pageGroup;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public String getHost() {
        return host;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }
}
