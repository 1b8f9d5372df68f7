/*
 * One customer note parsed by Gson, passed between screens as a Parcelable and sorted through
 * compareTo. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * id first, which differs from the declaration order, so both must change together. Sorting orders
 * by month, then by id with zero ids placed last, then by totalNote.
 */
package com.garlatro.worknamecard.model.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerNoteData implements Parcelable, Comparable<CustomerNoteData> {

    public static final Creator<CustomerNoteData> CREATOR = new Creator<CustomerNoteData>() {
        @Override
        public CustomerNoteData createFromParcel(Parcel in) {
            return new CustomerNoteData(in);
        }

        @Override
        public CustomerNoteData[] newArray(int size) {
            return new CustomerNoteData[size];
        }
    };

    @Expose
    private String content;
    @Expose
    private int id;
    @Expose
    @SerializedName("is_image")
    private int isImage;
    /**
     * The JSON key price is stored in cost as a float.
     */
    @Expose
    @SerializedName("price")
    private float cost;
    @Expose
    private int month;
    @Expose
    private String day;
    @Expose
    @SerializedName("photos")
    private List<CustomerNotePhoto> mPhotos;
    /**
     * The JSON key note is read as an int into totalNote.
     */
    @Expose
    @SerializedName("note")
    private int totalNote;

    /**
     * Public no-argument constructor for building notes in code; Gson can also use it when
     * parsing.
     */
    public CustomerNoteData() {

    }

    protected CustomerNoteData(Parcel in) {
        id = in.readInt();
        content = in.readString();
        isImage = in.readInt();
        cost = in.readFloat();
        month = in.readInt();
        day = in.readString();
        // Photos are rebuilt through CustomerNotePhoto.CREATOR, matching the writeTypedList call
        // in writeToParcel.
        mPhotos = in.createTypedArrayList(CustomerNotePhoto.CREATOR);
        totalNote = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeInt(isImage);
        dest.writeFloat(cost);
        dest.writeInt(month);
        dest.writeString(day);
        dest.writeTypedList(mPhotos);
        dest.writeInt(totalNote);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsImage() {
        return isImage;
    }

    public void setIsImage(int isImage) {
        this.isImage = isImage;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public List<CustomerNotePhoto> getPhotos() {
        return mPhotos;
    }

    public void setPhotos(List<CustomerNotePhoto> photos) {
        mPhotos = photos;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public int compareTo(@NonNull CustomerNoteData another) {
        if (getMonth() > another.getMonth()) return 1;
        if (getMonth() < another.getMonth()) return -1;
        // an id of 0 sorts after every non-zero id
        if (getId() > another.getId()) return another.getId() == 0 ? -1 : 1;
        if (getId() < another.getId()) return getId() == 0 ? 1 : -1;
        if (getTotalNote() > another.getTotalNote()) return 1;
        if (getTotalNote() < another.getTotalNote()) return -1;
        return 0;
    }

    public int getMonth() {
        return month;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTotalNote() {
        return totalNote;
    }

    public void setTotalNote(int totalNote) {
        this.totalNote = totalNote;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
