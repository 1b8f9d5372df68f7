/*
 * Gson target for a share-tracking reply carrying the new track id and the URL to share, plus the
 * type and social integers; every field is read-only after parsing.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * Reply of track/apply: the track id and the tracking URL to share.
 */
public class TrackShareModel extends InternetModel {
    @Expose
    private int id;
    @Expose
    private String url;
    @Expose
    private int type;
    @Expose
    private int social;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getSocial() {
        return social;
    }
}
