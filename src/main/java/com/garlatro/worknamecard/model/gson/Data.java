/*
 * Read-only template entry filled by Gson; all four fields are strings, and a missing key leaves
 * its field null.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * A card template; id is its text key (e.g. "personal_left_menu1").
 */
public class Data {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String img;
    @Expose
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }
}
