/*
 * Gson response model with the same shape as BindModel: the JSON data key is read as one string
 * into wechatOpenId.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 微信号绑定model
 */

public class CheckBindModel extends InternetModel {

    @Expose
    @SerializedName(value = "data")
    private String wechatOpenId;

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }
}
