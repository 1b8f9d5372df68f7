/*
 * Gson response model whose data key is parsed into a list of ConsultLogData entries, null when
 * the key is absent.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ConsultLogModel extends InternetModel {
    @Expose
    private List<ConsultLogData> data;

    public List<ConsultLogData> getData() {
        return data;
    }

    public void setData(List<ConsultLogData> data) {
        this.data = data;
    }
}
