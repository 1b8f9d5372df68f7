/*
 * Gson fills each status choice, and the choice can be passed on as a Parcelable; writeToParcel
 * and the Parcel constructor carry id, name and color in that order.
 */
package com.garlatro.worknamecard.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A customer status choice; color is "#RRGGBB".
 */
public class StatusGroup implements Parcelable {
    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String color;

    /**
     * This is the only constructor, so Gson has no no-arg constructor to run. Changing the read
     * order here without changing writeToParcel would swap name and color.
     */
    protected StatusGroup(Parcel in) {
        id = in.readInt();
        name = in.readString();
        color = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StatusGroup> CREATOR = new Creator<StatusGroup>() {
        @Override
        public StatusGroup createFromParcel(Parcel in) {
            return new StatusGroup(in);
        }

        @Override
        public StatusGroup[] newArray(int size) {
            return new StatusGroup[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returned as the raw string; nothing here parses it, so a malformed value reaches whatever
     * code converts it to a colour.
     */
    public String getColor() {
        return color;
    }
}
