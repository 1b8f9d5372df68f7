/*
 * Read-only entry filled by Gson for one ranking type; rank_name maps through @SerializedName, and
 * type and rank read 0 when missing, so a missing rank looks the same as unranked.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The rank of the employee in one ranking type; rank 0 = unranked.
 */
public class RankGroupData {
    @Expose
    private int type;
    @Expose
    @SerializedName("rank_name")
    private String rankName;
    @Expose
    private int rank;

    public int getType() {
        return type;
    }

    public String getRankName() {
        return rankName;
    }

    public int getRank() {
        return rank;
    }
}
