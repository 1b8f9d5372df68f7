/*
 * Read-only Gson model that holds the account's name and avatar exactly as the reply gives them.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * The chat account found for an openid.
 */
public class BindQueryData {
    @Expose
    private String name;
    @Expose
    private String avatar;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
