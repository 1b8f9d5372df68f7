/*
 * Read-only Gson model for one drill-down row; every field comes from the parsed reply and none
 * has a setter.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of an analysis drill-down page. pv is kept as text because it is shown as is.
 */
public class AnalysisCategoryData {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String pv;
    @Expose
    private int type;
    /**
     * SerializedName keeps the JSON key type_icon, so the Java field can be renamed without
     * changing the key.
     */
    @Expose
    @SerializedName("type_icon")
    private String typeIcon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPv() {
        return pv;
    }

    public int getType() {
        return type;
    }

    public String getTypeIcon() {
        return typeIcon;
    }
}
