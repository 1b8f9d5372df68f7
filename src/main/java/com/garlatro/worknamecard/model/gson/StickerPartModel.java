/*
 * Gson response for a sticker-part listing: an int type, one tag string, three separate string
 * lists (tags3, tags4 and tags5) and the StickerPartData entries in data. Each field takes its
 * JSON key from its own name. An absent list stays null, not empty, so callers must check before
 * iterating.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

public class StickerPartModel extends InternetModel {

   @Expose
   private int type;
   @Expose
   private String tag;
   @Expose
   private List<String> tags3;
   @Expose
   private List<String> tags4;
   @Expose
   private List<String> tags5;
   @Expose
   private List<StickerPartData> data;

   public int getType() {
      return type;
   }

   public void setType(int type) {
      this.type = type;
   }

   public String getTag() {
      return tag;
   }

   public void setTag(String tag) {
      this.tag = tag;
   }

   public List<String> getTags3() {
      return tags3;
   }

   public void setTags3(List<String> tags3) {
      this.tags3 = tags3;
   }

   public List<String> getTags4() {
      return tags4;
   }

   public void setTags4(List<String> tags4) {
      this.tags4 = tags4;
   }

   public List<String> getTags5() {
      return tags5;
   }

   public void setTags5(List<String> tags5) {
      this.tags5 = tags5;
   }

   public List<StickerPartData> getData() {
      return data;
   }

   public void setData(List<StickerPartData> data) {
      this.data = data;
   }

}
