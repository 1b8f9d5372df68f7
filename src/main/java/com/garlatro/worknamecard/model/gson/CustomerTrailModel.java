/*
 * Extends the shared InternetModel response base with the customer and the list of trail entries,
 * in JSON array order, decoded from the same body.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CustomerTrailModel extends InternetModel {
    @Expose
    private Customer customer ;
    /**
     * Stays null when the response has no data key.
     */
    @Expose
    private List<CustomerTrailData> data;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public List<CustomerTrailData> getData() {
        return data;
    }

    public void setData(List<CustomerTrailData> data) {
        this.data = data;
    }
}
