/*
 * Holds one summary row of viewing figures, parsed by Gson and observable by Android data binding
 * through BaseObservable. Only avgPage, exitRatio, name and avgDuration have @Bindable getters,
 * and only their setters call notifyPropertyChanged. Changes made through the other setters send
 * no notification to bound views.
 */
package com.garlatro.worknamecard.model.gson;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WhoSawDetailRow extends BaseObservable {

   @Expose
   private int id;
   @Expose
   @SerializedName("status")
   private int status;
   @Expose
   private int authorize;
   @Expose
   private double totalTime;
   @Expose
   private float avgPage;
   @Expose
   private int totalNum;
   @Expose
   private int exitRatio;
   @Expose
   private String name;
   @Expose
   @SerializedName("avg_duration")
   private double avgDuration;
   @Expose
   private String date;
   @Expose
   @SerializedName("customer_id")
   private int customerId;
   @Expose
   @SerializedName("last_time")
   private int lastTime;

   public int getId() {
      return id;
   }

   public void setId(int id) {
      this.id = id;
   }

   public int getStatus() {
      return status;
   }

   public void setStatus(int status) {
      this.status = status;
   }

   public int getAuthorize() {
      return authorize;
   }

   public void setAuthorize(int authorize) {
      this.authorize = authorize;
   }

   public double getTotalTime() {
      return totalTime;
   }

   public void setTotalTime(double totalTime) {
      this.totalTime = totalTime;
   }

   @Bindable
   public float getAvgPage() {
      return avgPage;
   }

   public void setAvgPage(float avgPage) {
      this.avgPage = avgPage;
      // After the assignment, tells binding observers which property changed by the numeric field
      // id given. The exitRatio, name and avgDuration setters do the same, each with its own id.
      notifyPropertyChanged(28);
   }

   public int getTotalNum() {
      return totalNum;
   }

   public void setTotalNum(int totalNum) {
      this.totalNum = totalNum;
   }

   @Bindable
   public int getExitRatio() {
      return exitRatio;
   }

   public void setExitRatio(int exitRatio) {
      this.exitRatio = exitRatio;
      notifyPropertyChanged(38);
   }

   @Bindable
   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
      notifyPropertyChanged(48);
   }

   @Bindable
   public double getAvgDuration() {
      return avgDuration;
   }

   public void setAvgDuration(double avgDuration) {
      this.avgDuration = avgDuration;
      notifyPropertyChanged(27);
   }

   public String getDate() {
      return date;
   }

   public void setDate(String date) {
      this.date = date;
   }

   public int getCustomerId() {
      return customerId;
   }

   public void setCustomerId(int customerId) {
      this.customerId = customerId;
   }

   public int getLastTime() {
      return lastTime;
   }

   public void setLastTime(int lastTime) {
      this.lastTime = lastTime;
   }
}
