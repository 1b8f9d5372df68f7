/*
 * Gson fills the period as three strings; nothing here parses or checks them, so their format is
 * whatever the reply sends.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Period of the indicator page.
 */
public class IndicatorTime {
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("end_date")
    private String endDate;
    @Expose
    private String month;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getMonth() {
        return month;
    }
}
