/*
 * Read-only tag filled by Gson; host is a string key, for example "2", matched against the keys of
 * Entity.getHost() rather than a URL itself.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * A sticker tag; icon is a path under entity.host[host].
 */
public class StickerCategoryTag {
    @Expose
    private String name;
    @Expose
    private String icon;
    @Expose
    private String host;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getHost() {
        return host;
    }
}
