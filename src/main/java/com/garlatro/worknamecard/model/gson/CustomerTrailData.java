/*
 * Carries one trail entry from a JSON response as a plain Gson holder with nothing beyond
 * accessors. Dates stay as the server's strings and are never parsed here, and a missing duration
 * or page key leaves that int at 0.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerTrailData {
    @Expose
    @SerializedName(value = "open_date")
    private String openDate;
    @Expose
    @SerializedName(value = "leave_date")
    private String leaveDate;
    /**
     * Because this is a primitive int, a JSON null or an absent key leaves it at 0 rather than
     * null.
     */
    @Expose
    @SerializedName(value = "duration")
    private int duration;
    @Expose
    @SerializedName(value = "day_date")
    private String dayDate;
    @Expose
    @SerializedName(value = "page")
    private int page;

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public String getDayDate() {
        return dayDate;
    }

    public void setDayDate(String dayDate) {
        this.dayDate = dayDate;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
