/*
 * Gson fills the overview block and the customer list; a missing key leaves data null rather than
 * an empty list.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of customer/index.
 */
public class CustomerListModel extends InternetModel {
    @Expose
    private CustomerListOverview overview;
    @Expose
    private List<CustomerListData> data;

    public CustomerListOverview getOverview() {
        return overview;
    }

    public List<CustomerListData> getData() {
        return data;
    }
}
