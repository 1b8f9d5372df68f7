/*
 * Gson response with three single RankDetailData entries under the keys first, second and third,
 * and a further list under data. The code does not link the single entries to the list: each is
 * parsed on its own and stays null if its key is missing.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RankDetailModel extends InternetModel {

   @Expose
   private RankDetailData first;
   @Expose
   private List<RankDetailData> data;
   @Expose
   private RankDetailData second;
   @Expose
   private RankDetailData third;

   public RankDetailData getFirst() {
      return first;
   }

   public void setFirst(RankDetailData first) {
      this.first = first;
   }

   public RankDetailData getSecond() {
      return second;
   }

   public void setSecond(RankDetailData second) {
      this.second = second;
   }

   public RankDetailData getThird() {
      return third;
   }

   public void setThird(RankDetailData third) {
      this.third = third;
   }

   public List<RankDetailData> getData() {
      return data;
   }

   public void setData(List<RankDetailData> data) {
      this.data = data;
   }
}
