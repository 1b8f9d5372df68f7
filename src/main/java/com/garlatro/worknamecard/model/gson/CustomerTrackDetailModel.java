/*
 * Gson response model for a customer's track detail, with a header row and a list of entries, both
 * bindable.
 */
package com.garlatro.worknamecard.model.gson;

import android.databinding.Bindable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CustomerTrackDetailModel extends InternetModel {
    @Expose
    private CustomerTrackDetailRow row;
    @Expose
    private List<CustomerTrackDetailData> data;

    @Bindable
    public CustomerTrackDetailRow getRow() {
        return row;
    }

    /**
     * Both setters notify with their own property id, so replacing row or data refreshes the views
     * bound to it.
     */
    public void setRow(CustomerTrackDetailRow row) {
        this.row = row;
        notifyPropertyChanged(59);
    }

    @Bindable
    public List<CustomerTrackDetailData> getData() {
        return data;
    }

    public void setData(List<CustomerTrackDetailData> data) {
        this.data = data;
        notifyPropertyChanged(36);
    }
}
