/*
 * Wraps the FormDetailData payload found under the data key, on top of the shared InternetModel
 * response fields.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

public class FormDetailModel  extends InternetModel {
    @Expose
    private FormDetailData data;

    public FormDetailData getData() {
        return data;
    }

    public void setData(FormDetailData data) {
        this.data = data;
    }
}
