/*
 * Extends the InternetModel response base with one page of the fan list and its side data. That
 * side data is the fan count, newly added fans, a map of messages keyed by integer, unprocessed
 * form data and correlation ids. Gson fills each field from the JSON key named in its annotation.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FansListModel extends InternetModel {

    /**
     * Initialised so that callers get an empty list instead of null when the response has no data
     * key; an explicit JSON null still replaces it with null.
     */
    @Expose
    private LinkedList<FansListData> data = new LinkedList<>();
    @Expose
    @SerializedName(value = "fans_count")
    private int fansCount;
    @Expose
    @SerializedName(value = "change")
    private String change;
    @Expose
    @SerializedName(value = "add_fans")
    private List<FansListData> addFans;
    /**
     * Gson turns the JSON object's string keys into Integer keys, and a key that is not a number
     * makes parsing fail.
     */
    @Expose
    @SerializedName(value = "message")
    private Map<Integer, String> message;
    @Expose
    @SerializedName(value = "unprocessed")
    private UnprocessedFormData unprocessedFormData;//未处理表单

    /**
     * Kept as a LinkedList like data; it stays null when the key is absent.
     */
    @Expose
    @SerializedName(value = "correlation_ids")
    private LinkedList<CorrelationId> correlationIds;

    public LinkedList<FansListData> getData() {
        return data;
    }

    public void setData(LinkedList<FansListData> data) {
        this.data = data;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public List<FansListData> getAddFans() {
        return addFans;
    }

    public void setAddFans(List<FansListData> addFans) {
        this.addFans = addFans;
    }

    public Map<Integer, String> getMessage() {
        return message;
    }

    public void setMessage(Map<Integer, String> message) {
        this.message = message;
    }

    public UnprocessedFormData getUnprocessedFormData() {
        return unprocessedFormData;
    }

    public void setUnprocessedFormData(UnprocessedFormData unprocessedFormData) {
        this.unprocessedFormData = unprocessedFormData;
    }

    public LinkedList<CorrelationId> getCorrelationIds() {
        return correlationIds;
    }

    public void setCorrelationIds(LinkedList<CorrelationId> correlationIds) {
        this.correlationIds = correlationIds;
    }
}
