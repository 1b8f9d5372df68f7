/*
 * Gson model with getters only, so its values come solely from the parsed reply; tags is returned
 * as raw text and is not split here.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * One entry of the shared-content (ad) list; tags is comma-separated text ("a,b").
 */
public class AdData {
    /**
     * Stays 0, Gson's default for an int, when the reply has no id.
     */
    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String url;
    @Expose
    private String tags;
    @Expose
    private String description;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getTags() {
        return tags;
    }

    public String getDescription() {
        return description;
    }
}
