/*
 * Read-only row filled by Gson: personal_code, name, role and avatar as text, plus num and rank as
 * ints that read 0 when missing.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One employee of a ranking.
 */
public class RankDetailData {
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
    private int num;
    @Expose
    private int rank;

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

    public int getNum() {
        return num;
    }

    public int getRank() {
        return rank;
    }
}
