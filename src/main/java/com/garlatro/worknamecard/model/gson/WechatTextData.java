/*
 * Gson target for a text-like chat payload; text and type can both be set, so one object can be
 * built for sending, while only text can be read back.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * Chat payload of a text, system or time message.
 */
public class WechatTextData implements WechatBaseData {
    @Expose
    private String text;
    @Expose
    private int type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
