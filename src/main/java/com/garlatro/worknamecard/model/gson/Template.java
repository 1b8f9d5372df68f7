/*
 * Gson target for the template reply; besides the parsed list, saveToEntity writes a template
 * string into the shared MyApplication.entity personal record.
 */
package com.garlatro.worknamecard.model.gson;

import com.garlatro.worknamecard.application.MyApplication;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of account/template and account/updTemplate.
 */
public class Template extends InternetModel {
    @Expose
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * Stores the chosen template in the logged-in personal record.
     */
    public void saveToEntity(String tpl) {
        // Needs a logged-in entity: if MyApplication.entity or its personal record is null, this
        // throws NullPointerException.
        MyApplication.entity.getPersonal().setTemplate(tpl);
    }
}
