/*
 * Read-only Gson model; id is 0 and img is null when the reply omits them.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * A system background of the card.
 */
public class BgData {
    @Expose
    private int id;
    @Expose
    private String img;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }
}
