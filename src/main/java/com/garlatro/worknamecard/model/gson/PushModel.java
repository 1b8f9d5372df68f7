/*
 * Gson fills the push payload, and the result moves between components as a Parcelable;
 * writeToParcel and the Parcel constructor carry id, msgId, type, title, text and url in that
 * order. There is no no-arg constructor and no setter, so the values are fixed once read. The
 * static types list comes from Arrays.asList, so it has a fixed size, and add or remove throw
 * UnsupportedOperationException.
 */
package com.garlatro.worknamecard.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * Custom push message: type 1 URL dialog, 2 form, 3 customer track, 4 who-saw, 5 chat message,
 * 6 new fan; id is the record, msg_id the push receipt id.
 */
public class PushModel implements Parcelable {
    /**
     * The push types the app handles.
     */
    public static final List<Integer> types = Arrays.asList(1, 2, 3, 4, 5, 6);

    @Expose
    private int id;
    @Expose
    @SerializedName("msg_id")
    private int msgId;
    @Expose
    private int type;
    @Expose
    private String title;
    @Expose
    private String text;
    @Expose
    private String url;

    /**
     * Reads follow the write order int, int, int, string, string, string. Because id and msgId are
     * both ints, swapping them on one side only would exchange the record id and the receipt id
     * without any error.
     */
    protected PushModel(Parcel in) {
        id = in.readInt();
        msgId = in.readInt();
        type = in.readInt();
        title = in.readString();
        text = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(msgId);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushModel> CREATOR = new Creator<PushModel>() {
        @Override
        public PushModel createFromParcel(Parcel in) {
            return new PushModel(in);
        }

        @Override
        public PushModel[] newArray(int size) {
            return new PushModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
