/*
 * Gson response made of an IndicatorTime under "time", a list of IndicatorData under "data" and
 * one more IndicatorData under "total". Each key matches the field name, and a field stays null
 * when its key is absent.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

public class IndicatorModel extends InternetModel {

   @Expose
   private IndicatorTime time;
   @Expose
   private List<IndicatorData> data;
   @Expose
   private IndicatorData total;

   public IndicatorTime getTime() {
      return time;
   }

   public void setTime(IndicatorTime time) {
      this.time = time;
   }

   public List<IndicatorData> getData() {
      return data;
   }

   public void setData(List<IndicatorData> data) {
      this.data = data;
   }

   public IndicatorData getTotal() {
      return total;
   }

   public void setTotal(IndicatorData total) {
      this.total = total;
   }
}
