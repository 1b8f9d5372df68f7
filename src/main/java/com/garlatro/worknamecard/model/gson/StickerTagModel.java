/*
 * Gson target for the sticker tag reply, with the same list element type as the search reply; data
 * stays null if the key is absent.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of sticker/tag: one page of stickers under data, shaped like sticker/index.
 */
public class StickerTagModel extends InternetModel {

    @Expose
    private List<StickerIndexData> data;

    public List<StickerIndexData> getData() {
        return data;
    }
}
