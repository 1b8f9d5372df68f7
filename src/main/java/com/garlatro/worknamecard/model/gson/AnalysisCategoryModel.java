/*
 * Adds the month and the row list to the common InternetModel reply fields.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of the analysis category pages; month is yyyyMM text.
 */
public class AnalysisCategoryModel extends InternetModel {
    @Expose
    private String month;
    @Expose
    private List<AnalysisCategoryData> data;

    public String getMonth() {
        return month;
    }

    /**
     * The only setter, so the month can be replaced after parsing while the rows stay as received.
     */
    public void setMonth(String month) {
        this.month = month;
    }

    public List<AnalysisCategoryData> getData() {
        return data;
    }
}
