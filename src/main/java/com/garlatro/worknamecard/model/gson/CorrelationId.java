/*
 * Set of three ids parsed by Gson from JSON and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, customerId,
 * anonymousId and fansId, because a Parcel is read back by position.
 */
package com.garlatro.worknamecard.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CorrelationId implements Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Creator<CorrelationId> CREATOR = new Creator<CorrelationId>() {
        @Override
        public CorrelationId createFromParcel(Parcel in) {
            return new CorrelationId(in);
        }

        @Override
        public CorrelationId[] newArray(int size) {
            return new CorrelationId[size];
        }
    };

    @Expose
    @SerializedName("customer_id")
    private int customerId;
    @Expose
    @SerializedName("anonymous_id")
    private int anonymousId;
    @Expose
    @SerializedName("fans_id")
    private int fansId;


    protected CorrelationId(Parcel in) {
        customerId = in.readInt();
        anonymousId = in.readInt();
        fansId = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field needs a write here and a read at the same position in the Parcel
        // constructor.
        dest.writeInt(customerId);
        dest.writeInt(anonymousId);
        dest.writeInt(fansId);
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getAnonymousId() {
        return anonymousId;
    }

    public void setAnonymousId(int anonymousId) {
        this.anonymousId = anonymousId;
    }

    public int getFansId() {
        return fansId;
    }

    public void setFansId(int fansId) {
        this.fansId = fansId;
    }
}
