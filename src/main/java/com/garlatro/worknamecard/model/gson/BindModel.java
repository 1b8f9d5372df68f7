/*
 * Gson response model that reads the JSON key data as a plain string and keeps it in wechatOpenId.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BindModel extends InternetModel {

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
