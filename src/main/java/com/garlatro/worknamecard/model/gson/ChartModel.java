/*
 * Adds the per-day rows to InternetModel, plus a total row of the same ChartData type kept apart
 * from the list.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of the analysis chart calls: one row per day plus the total row.
 */
public class ChartModel extends InternetModel {
    @Expose
    private List<ChartData> data;
    @Expose
    private ChartData total;

    public List<ChartData> getData() {
        return data;
    }

    public ChartData getTotal() {
        return total;
    }
}
