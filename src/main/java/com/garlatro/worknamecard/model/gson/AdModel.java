/*
 * Adds the ad list to the common InternetModel reply fields; getData returns null when the reply
 * has no data.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of ad/index.
 */
public class AdModel extends InternetModel {
    @Expose
    private List<AdData> data;

    public List<AdData> getData() {
        return data;
    }
}
