/*
 * Gson target for an upload reply; getImg returns the image URL string, or null when the key is
 * absent.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * Reply of the image uploads: the public URL of the image.
 */
public class UpdImgModel extends InternetModel {
    @Expose
    private String img;

    public String getImg() {
        return img;
    }
}
