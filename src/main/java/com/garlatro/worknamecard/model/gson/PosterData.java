/*
 * Read-only poster entry filled by Gson; a missing key leaves a string null and id 0.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * A poster; img and thumb are relative to PosterModel.host.
 */
public class PosterData {
    @Expose
    private int id;
    @Expose
    private String img;
    @Expose
    private String thumb;
    @Expose
    private String tag;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTag() {
        return tag;
    }
}
