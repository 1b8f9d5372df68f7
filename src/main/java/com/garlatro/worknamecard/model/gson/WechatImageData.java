/*
 * Gson target for an image chat payload; unlike the audio payload it has setters for url and type,
 * so code can build one to send as well as parse one received.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * Chat payload of an image message; url is a path under entity.host[host].
 */
public class WechatImageData implements WechatBaseData {
    @Expose
    private String host;
    @Expose
    private String url;
    @Expose
    private int type;

    public String getHost() {
        return host;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }
}
