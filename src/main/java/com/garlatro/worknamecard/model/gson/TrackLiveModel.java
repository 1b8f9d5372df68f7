/*
 * Gson response with an int read from "last_time" and two lists: "data1" is parsed into
 * CustomerTrackDetailData and "data2" into WhoSawDetailData. The remaining fields come from
 * InternetModel.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackLiveModel extends InternetModel {

   @Expose
   @SerializedName("last_time")
   private int lastTime;
   @Expose
   @SerializedName("data1")
   private List<CustomerTrackDetailData> customerData;
   @Expose
   @SerializedName("data2")
   private List<WhoSawDetailData> whoSawData;

   public int getLastTime() {
      return lastTime;
   }

   public void setLastTime(int lastTime) {
      this.lastTime = lastTime;
   }

   public List<CustomerTrackDetailData> getCustomerData() {
      return customerData;
   }

   /**
    * Despite its name, setData assigns customerData, the list read from "data1"; no setter is
    * named after that field.
    */
   public void setData(List<CustomerTrackDetailData> customerData) {
      this.customerData = customerData;
   }

   public List<WhoSawDetailData> getWhoSawData() {
      return whoSawData;
   }

   public void setWhoSawData(List<WhoSawDetailData> whoSawData) {
      this.whoSawData = whoSawData;
   }
}
