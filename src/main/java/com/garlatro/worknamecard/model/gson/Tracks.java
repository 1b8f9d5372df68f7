/*
 * Gson target for one track row; the snake_case keys open_date, total_page and total_time map onto
 * camel-case fields, and all five values are read-only after parsing.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One track of a customer; total_time in seconds.
 */
public class Tracks {
    @Expose
    private int id;
    @Expose
    private String name;
    /**
     * Kept as the raw string from the reply; no date parsing happens here.
     */
    @Expose
    @SerializedName("open_date")
    private String openDate;
    @Expose
    @SerializedName("total_page")
    private int totalPage;
    @Expose
    @SerializedName("total_time")
    private int totalTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOpenDate() {
        return openDate;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalTime() {
        return totalTime;
    }
}
