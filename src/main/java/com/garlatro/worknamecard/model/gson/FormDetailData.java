/*
 * Groups the payload of a form detail response. It holds three lists of Item entries under the
 * keys item, form and visitor, the related Customer, and a tracking row read from the "base" key.
 * It is a passive holder filled by Gson, and absent keys leave fields null.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormDetailData {
    @Expose
    private List<Item> item;

    @Expose
    private List<Item> form;

    @Expose
    private List<Item> visitor;

    @Expose
    private Customer customer;

    /**
     * Reuses CustomerTrackDetailRow, so the parsed row can also serve as an observable
     * data-binding source.
     */
    @Expose
    @SerializedName(value = "base")
    private CustomerTrackDetailRow trackDetailBase;

    public List<Item> getItem() {
        return item;
    }

    public void setItem(List<Item> item) {
        this.item = item;
    }

    public List<Item> getForm() {
        return form;
    }

    public void setForm(List<Item> form) {
        this.form = form;
    }

    public List<Item> getVisitor() {
        return visitor;
    }

    public void setVisitor(List<Item> visitor) {
        this.visitor = visitor;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public CustomerTrackDetailRow getTrackDetailBase() {
        return trackDetailBase;
    }

    public void setTrackDetailBase(CustomerTrackDetailRow trackDetailBase) {
        this.trackDetailBase = trackDetailBase;
    }
}
