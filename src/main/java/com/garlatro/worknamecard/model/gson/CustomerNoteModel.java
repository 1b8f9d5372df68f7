/*
 * Gson response model for a customer's notes: the data key fills notes, customer holds the
 * Customer object, and months is a second list of the same CustomerNoteData type read from its own
 * key.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerNoteModel extends InternetModel {
    @Expose
    @SerializedName("data")
    private List<CustomerNoteData> notes;
    @Expose
    private Customer customer;
    /**
     * Parsed separately from notes; nothing here merges or sorts the two lists.
     */
    @Expose
    private List<CustomerNoteData> months;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public List<CustomerNoteData> getNotes() {
        return notes;
    }

    public void setNotes(List<CustomerNoteData> notes) {
        this.notes = notes;
    }

    public List<CustomerNoteData> getMonths() {
        return months;
    }

    public void setMonths(List<CustomerNoteData> months) {
        this.months = months;
    }
}
