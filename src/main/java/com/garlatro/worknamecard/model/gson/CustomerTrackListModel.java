/*
 * Gson fills the list of Tracks and the Customer header from the customer/track reply; either
 * stays null if its key is missing.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of customer/track.
 */
public class CustomerTrackListModel extends InternetModel {
    @Expose
    private List<Tracks> tracks;
    @Expose
    private Customer customer;

    public List<Tracks> getTracks() {
        return tracks;
    }

    public Customer getCustomer() {
        return customer;
    }
}
