/*
 * Read-only holder that Gson fills for each entry of CustomerListModel's data list; snake_case
 * keys reach camelCase fields through @SerializedName, and the rest match by field name.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One customer of the customer list.
 */
public class CustomerListData {
    /**
     * No setters exist, so every value comes only from deserialization; a missing key leaves an
     * int field at 0 and a String field null.
     */
    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String avatar;
    @Expose
    private String phone;
    @Expose
    private String company;
    @Expose
    private String source;
    @Expose
    private String remarks;
    @Expose
    @SerializedName("status_name")
    private String statusName;
    @Expose
    @SerializedName("fans_id")
    private int fansId;
    /**
     * note_num, track_num and trail_num are three separate counters with similar names, each
     * mapped to its own field by its annotation.
     */
    @Expose
    @SerializedName("note_num")
    private int noteNum;
    @Expose
    @SerializedName("track_num")
    private int trackNum;
    @Expose
    @SerializedName("trail_num")
    private int trailNum;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompany() {
        return company;
    }

    public String getSource() {
        return source;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getFansId() {
        return fansId;
    }

    public int getNoteNum() {
        return noteNum;
    }

    public int getTrackNum() {
        return trackNum;
    }

    public int getTrailNum() {
        return trailNum;
    }
}
