/*
 * Read-only label/value line filled by Gson; when the reply omits url, the field is null.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * A label/value line of a form detail; url is optional.
 */
public class Item {
    @Expose
    private String label;
    @Expose
    private String value;
    @Expose
    private String url;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }
}
