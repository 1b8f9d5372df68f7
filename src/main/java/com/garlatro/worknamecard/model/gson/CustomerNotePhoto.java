/*
 * Gson builds it from upload/note replies through the public no-arg constructor, and it moves
 * between components as a Parcelable. writeToParcel and the Parcel constructor carry id, img and
 * thumb in the same order.
 */
package com.garlatro.worknamecard.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A photo of a customer note; also the reply of upload/note.
 */
public class CustomerNotePhoto extends InternetModel implements Parcelable {
    @Expose
    private int id;
    @Expose
    private String img;
    @Expose
    private String thumb;

    public CustomerNotePhoto() {
    }

    /**
     * Reads must follow writeToParcel's order: int, string, string. The implicit super() call sets
     * the inherited code back to Integer.MIN_VALUE and leaves status and msg at their defaults,
     * because those fields are never written to the parcel.
     */
    protected CustomerNotePhoto(Parcel in) {
        id = in.readInt();
        img = in.readString();
        thumb = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(img);
        dest.writeString(thumb);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomerNotePhoto> CREATOR = new Creator<CustomerNotePhoto>() {
        @Override
        public CustomerNotePhoto createFromParcel(Parcel in) {
            return new CustomerNotePhoto(in);
        }

        @Override
        public CustomerNotePhoto[] newArray(int size) {
            return new CustomerNotePhoto[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getThumb() {
        return thumb;
    }
}
