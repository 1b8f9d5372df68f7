/*
 * Gson response whose own field is the data list of StickerWordsData; the other response fields
 * come from InternetModel.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

public class StickerWordsModel extends InternetModel {

   @Expose
   private List<StickerWordsData> data;

   public List<StickerWordsData> getData() {
      return data;
   }

   public void setData(List<StickerWordsData> data) {
      this.data = data;
   }
}
