/*
 * Read-only category filled by Gson with an int id and a name.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * A poster category.
 */
public class PosterType {
    @Expose
    private int id;
    @Expose
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
