/*
 * Read-only entry filled by Gson; all three fields are strings, including host, which serves as a
 * map key and is not parsed as a number.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * A sticker of the index; url is a path under entity.host[host].
 */
public class StickerIndexData {
    @Expose
    private String name;
    @Expose
    private String host;
    @Expose
    private String url;

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public String getUrl() {
        return url;
    }
}
