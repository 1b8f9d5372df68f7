/*
 * Gson model of a log entry. It is read-only except for name and customerId, whose setters let a
 * row be updated after parsing.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One consult log entry; day is the group header text.
 */
public class ConsultLogData {
    @Expose
    private String day;
    @Expose
    private String time;
    @Expose
    private String avatar;
    @Expose
    private String name;
    @Expose
    private String action;
    /**
     * SerializedName maps user_ua here, and customer_id below, onto camelCase fields.
     */
    @Expose
    @SerializedName("user_ua")
    private String userUa;
    @Expose
    private String location;
    /**
     * An int, so a reply without customer_id leaves Gson's default of 0.
     */
    @Expose
    @SerializedName("customer_id")
    private int customerId;

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAction() {
        return action;
    }

    public String getUserUa() {
        return userUa;
    }

    public String getLocation() {
        return location;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }
}
