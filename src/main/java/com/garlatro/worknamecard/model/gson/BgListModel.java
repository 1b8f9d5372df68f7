/*
 * Adds the list of backgrounds to the common InternetModel reply fields; the list is null when the
 * reply omits it.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of upload/bglist.
 */
public class BgListModel extends InternetModel {
    @Expose
    private List<BgData> data;

    public List<BgData> getData() {
        return data;
    }
}
