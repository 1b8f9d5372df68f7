/*
 * Gson model with two text fields, plan and tips, and three int counters. myNum and todayUsed come
 * from the keys my_num and today_used, while used keeps its own name. Missing counters read as 0
 * and missing text as null.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackShareAccount {

   @Expose
   private String plan;
   @Expose
   @SerializedName("my_num")
   private int myNum;
   @Expose
   private int used;
   @Expose
   @SerializedName("today_used")
   private int todayUsed;
   @Expose
   private String tips;

   public String getPlan() {
      return plan;
   }

   public void setPlan(String plan) {
      this.plan = plan;
   }

   public int getMyNum() {
      return myNum;
   }

   public void setMyNum(int myNum) {
      this.myNum = myNum;
   }

   public int getUsed() {
      return used;
   }

   public void setUsed(int used) {
      this.used = used;
   }

   public int getTodayUsed() {
      return todayUsed;
   }

   public void setTodayUsed(int todayUsed) {
      this.todayUsed = todayUsed;
   }

   public String getTips() {
      return tips;
   }

   public void setTips(String tips) {
      this.tips = tips;
   }
}
