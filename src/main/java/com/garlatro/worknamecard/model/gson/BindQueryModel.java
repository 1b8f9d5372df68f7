/*
 * Gson response model whose data key is parsed into a nested BindQueryData object through the
 * @Expose field.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * @description 微信号绑定查询model
 */

public class BindQueryModel extends InternetModel {

    @Expose
    private BindQueryData data;

    public BindQueryData getData() {
        return data;
    }

    public void setData(BindQueryData data) {
        this.data = data;
    }
}
