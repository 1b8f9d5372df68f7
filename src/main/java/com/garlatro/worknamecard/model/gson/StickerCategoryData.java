/*
 * Gson fills a category name and its StickerCategoryTag list; tags is null when the key is
 * missing.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A sticker category with its tags.
 */
public class StickerCategoryData {
    @Expose
    private String name;
    @Expose
    private List<StickerCategoryTag> tags;

    public String getName() {
        return name;
    }

    public List<StickerCategoryTag> getTags() {
        return tags;
    }
}
