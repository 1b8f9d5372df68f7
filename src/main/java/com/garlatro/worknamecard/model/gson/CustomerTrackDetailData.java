/*
 * Gson fills one timeline row from a track reply, and the row can be passed on as a Parcelable.
 * writeToParcel and the Parcel constructor carry id, type, name, time and duration in one fixed
 * order.
 */
package com.garlatro.worknamecard.model.gson;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * One row of a customer track timeline; type 0 is a time separator showing name.
 */
public class CustomerTrackDetailData extends BaseObservable implements Parcelable {
    @Expose
    private int id;
    @Expose
    private int type;
    @Expose
    private String name;
    @Expose
    private String time;
    @Expose
    private int duration;

    /**
     * This is the only constructor, and it takes a Parcel, so Gson has no no-arg constructor to
     * run. Reads follow the write order int, int, string, string, int; reordering either side
     * shifts every later value.
     */
    protected CustomerTrackDetailData(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        name = in.readString();
        time = in.readString();
        duration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(time);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomerTrackDetailData> CREATOR = new Creator<CustomerTrackDetailData>() {
        @Override
        public CustomerTrackDetailData createFromParcel(Parcel in) {
            return new CustomerTrackDetailData(in);
        }

        @Override
        public CustomerTrackDetailData[] newArray(int size) {
            return new CustomerTrackDetailData[size];
        }
    };

    public int getId() {
        return id;
    }

    @Bindable
    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public int getDuration() {
        return duration;
    }
}
