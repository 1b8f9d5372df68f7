/*
 * Gson response holding a month number, a data list of RankGroupData rows and a separate Personal
 * object under "personal". month reads as 0 when absent, and the other two read as null.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RankGroupModel extends InternetModel {

   @Expose
   private int month;
   @Expose
   private List<RankGroupData> data;
   @Expose
   private Personal personal;

   public int getMonth() {
      return month;
   }

   public void setMonth(int month) {
      this.month = month;
   }

   public List<RankGroupData> getData() {
      return data;
   }

   public void setData(List<RankGroupData> data) {
      this.data = data;
   }

   public Personal getPersonal() {
      return personal;
   }

   public void setPersonal(Personal personal) {
      this.personal = personal;
   }
}
