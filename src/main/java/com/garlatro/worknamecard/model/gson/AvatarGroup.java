/*
 * Parcelable Gson model of an avatar range, so a parsed group can be passed between Android
 * components; it has only getters.
 */
package com.garlatro.worknamecard.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Avatar choices offered for a customer: prefix + i + suffix for i from begin to end.
 */
public class AvatarGroup implements Parcelable {
    @Expose
    private String prefix;
    @Expose
    private int begin;
    @Expose
    private int end;
    @Expose
    private String suffix;

    /**
     * Reads prefix, begin, end and suffix in exactly the order writeToParcel writes them; a field
     * added to one side must be added at the same place in the other.
     */
    protected AvatarGroup(Parcel in) {
        prefix = in.readString();
        begin = in.readInt();
        end = in.readInt();
        suffix = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prefix);
        dest.writeInt(begin);
        dest.writeInt(end);
        dest.writeString(suffix);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild groups, and arrays of them, from a Parcel.
     */
    public static final Creator<AvatarGroup> CREATOR = new Creator<AvatarGroup>() {
        @Override
        public AvatarGroup createFromParcel(Parcel in) {
            return new AvatarGroup(in);
        }

        @Override
        public AvatarGroup[] newArray(int size) {
            return new AvatarGroup[size];
        }
    };

    public String getPrefix() {
        return prefix;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public String getSuffix() {
        return suffix;
    }
}
