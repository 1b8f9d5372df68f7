/*
 * Gson target wrapping the list of teams found under the data key of the reply.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of account/team.
 */
public class TeamModel extends InternetModel {
    @Expose
    private List<TeamData> data;

    public List<TeamData> getData() {
        return data;
    }
}
