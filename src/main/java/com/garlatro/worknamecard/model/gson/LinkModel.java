/*
 * Gson fills the rows of any link reply into data, which is null when the key is missing.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of the link/* calls.
 */
public class LinkModel extends InternetModel {
    @Expose
    private List<LinkData> data;

    public List<LinkData> getData() {
        return data;
    }
}
