/*
 * Per-day statistics row parsed by Gson, holding view counts and per-action counters, plus three
 * display strings that are not mapped from JSON. Fields marked @Expose are filled from JSON keys,
 * and the line values are set afterwards through their setters.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChartData {
    /**
     * dayDate is kept as the raw string from the day_date key; no date parsing happens here.
     */
    @Expose
    @SerializedName("day_date")
    private String dayDate;
    @Expose
    @SerializedName("new_uv")
    private int newUv;
    /**
     * oldUv and newUv are separate counts; nothing here adds them together or relates them to pv.
     */
    @Expose
    @SerializedName("old_uv")
    private int oldUv;
    @Expose
    @SerializedName("pv")
    private int pv;
    @Expose
    private int dial;
    @Expose
    private int wechat;
    @Expose
    private int contact;
    @Expose
    private int friend;
    @Expose
    private int group;
    @Expose
    private int moments;

    private String lineOneValue, lineTwoValue, lineThreeValue;

    public String getDayDate() {
        return dayDate;
    }

    public void setDayDate(String dayDate) {
        this.dayDate = dayDate;
    }

    public String getLineOneValue() {
        return lineOneValue;
    }

    public void setLineOneValue(String lineOneValue) {
        this.lineOneValue = lineOneValue;
    }

    public String getLineTwoValue() {
        return lineTwoValue;
    }

    public void setLineTwoValue(String lineTwoValue) {
        this.lineTwoValue = lineTwoValue;
    }

    public String getLineThreeValue() {
        return lineThreeValue;
    }

    public void setLineThreeValue(String lineThreeValue) {
        this.lineThreeValue = lineThreeValue;
    }

    public int getMoments() {
        return moments;
    }

    public void setMoments(int moments) {
        this.moments = moments;
    }

    public int getFriend() {
        return friend;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    public int getOldUv() {
        return oldUv;
    }

    public void setOldUv(int oldUv) {
        this.oldUv = oldUv;
    }

    public int getNewUv() {
        return newUv;
    }

    public void setNewUv(int newUv) {
        this.newUv = newUv;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getDial() {
        return dial;
    }

    public void setDial(int dial) {
        this.dial = dial;
    }

    public int getWechat() {
        return wechat;
    }

    public void setWechat(int wechat) {
        this.wechat = wechat;
    }

    public int getContact() {
        return contact;
    }

    public void setContact(int contact) {
        this.contact = contact;
    }
}
