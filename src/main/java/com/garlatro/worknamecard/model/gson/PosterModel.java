/*
 * Gson fills the category list, the host prefix shared by all posters and the poster list; each
 * list is null when its key is missing.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of poster/simple.
 */
public class PosterModel extends InternetModel {
    @Expose
    private List<PosterType> types;
    @Expose
    private String host;
    @Expose
    private List<PosterData> data;

    public List<PosterType> getTypes() {
        return types;
    }

    public String getHost() {
        return host;
    }

    public List<PosterData> getData() {
        return data;
    }
}
