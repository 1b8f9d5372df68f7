/*
 * Gson target holding one word's name; name stays null when the JSON lacks it.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * A sticker word.
 */
public class StickerWordsData {
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
