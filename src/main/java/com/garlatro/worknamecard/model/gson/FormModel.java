/*
 * Carries a list of FormData entries plus icon_host from a form list response. It is Parcelable,
 * so the whole list can be passed between Android components. Only icon_host and data go into the
 * parcel; fields inherited from InternetModel are not written.
 */
package com.garlatro.worknamecard.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FormModel extends InternetModel implements Parcelable {
    public static final Creator<FormModel> CREATOR = new Creator<FormModel>() {
        @Override
        public FormModel createFromParcel(Parcel in) {
            return new FormModel(in);
        }

        @Override
        public FormModel[] newArray(int size) {
            return new FormModel[size];
        }
    };
    @Expose
    private String icon_host;
    @Expose
    private List<FormData> data;

    /**
     * Public no-argument constructor for Gson and plain callers; the protected one below is used
     * by CREATOR.
     */
    public FormModel() {
    }

    protected FormModel(Parcel in) {
        icon_host = in.readString();
        // Pairs with writeTypedList below and uses FormData.CREATOR for each element; a list
        // written as null reads back as null.
        data = in.createTypedArrayList(FormData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon_host);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIcon_host() {
        return icon_host;
    }

    public void setIcon_host(String icon_host) {
        this.icon_host = icon_host;
    }

    public List<FormData> getData() {
        return data;
    }

    public void setData(List<FormData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FormModel{" +
                ", icon_host='" + icon_host + '\'' +
                ", data=" + data +
                '}';
    }
}
