/*
 * Read-only row filled by Gson for the indicator page; every count is an int that reads 0 when its
 * key is missing.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Indicators of one employee (or the total row).
 */
public class IndicatorData {
    /**
     * personal_code is read as text, the same as in RankDetailData.
     */
    @Expose
    @SerializedName("personal_code")
    private String personalCode;
    @Expose
    private String name;
    @Expose
    private String role;
    @Expose
    private String avatar;
    @Expose
    @SerializedName("customer_count")
    private int customerCount;
    @Expose
    @SerializedName("form_count")
    private int formCount;
    @Expose
    private int pv;
    @Expose
    private int uv;
    @Expose
    @SerializedName("share_count")
    private int shareCount;

    public String getPersonalCode() {
        return personalCode;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public int getFormCount() {
        return formCount;
    }

    public int getPv() {
        return pv;
    }

    public int getUv() {
        return uv;
    }

    public int getShareCount() {
        return shareCount;
    }
}
