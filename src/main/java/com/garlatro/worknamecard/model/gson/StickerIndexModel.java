/*
 * Gson response whose own field is the data list of StickerIndexData; the other response fields
 * come from InternetModel.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

public class StickerIndexModel extends InternetModel {

   @Expose
   private List<StickerIndexData> data;

   public List<StickerIndexData> getData() {
      return data;
   }

   public void setData(List<StickerIndexData> data) {
      this.data = data;
   }
}
