/*
 * Gson target for a location chat payload with a label and a URL; type is parsed but exposed
 * through no getter.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * Chat payload of a location message.
 */
public class WechatLocationData implements WechatBaseData {
    @Expose
    private String label;
    @Expose
    private String url;
    @Expose
    private int type;

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }
}
