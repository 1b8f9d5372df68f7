/*
 * Gson response whose own field is the data list of StickerCategoryData; the other response fields
 * come from InternetModel.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

public class StickerCategoryModel extends InternetModel {

   @Expose
   private List<StickerCategoryData> data;

   public List<StickerCategoryData> getData() {
      return data;
   }

   public void setData(List<StickerCategoryData> data) {
      this.data = data;
   }
}
