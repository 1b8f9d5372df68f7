/*
 * Gson fills only sign_url here; status, code and msg come from InternetModel, and signUrl stays
 * null when the key is missing.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of disk/signURL: a short-lived download URL (JSON name inferred from the getter).
 */
public class FileSignUrlModel extends InternetModel {
    @Expose
    @SerializedName("sign_url")
    private String signUrl;

    public String getSignUrl() {
        return signUrl;
    }
}
