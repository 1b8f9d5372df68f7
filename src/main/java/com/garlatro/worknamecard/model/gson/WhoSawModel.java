/*
 * Holds one entry of the list that TrackModel reads from the JSON key "data2", and carries it
 * between Android components as a Parcelable. writeToParcel writes the fourteen fields and the
 * Parcel constructor reads them back in the same order. Each field uses the Parcel method that
 * matches its type: long for addDate, double for totalOpen, and a string list for avatars.
 */
package com.garlatro.worknamecard.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WhoSawModel implements Parcelable {

   @Expose
   private int id;
   @Expose
   @SerializedName("status")
   private int trackStatus;
   @Expose
   private int authorize;
   /**
    * Typed long, unlike the int counters, so it must be parcelled with writeLong and readLong.
    */
   @Expose
   @SerializedName("add_date")
   private long addDate;
   /**
    * totalOpen is a double here, while FriendTrackModel keeps total_open as an int, so the two
    * values are not interchangeable without conversion.
    */
   @Expose
   @SerializedName("total_open")
   private double totalOpen;
   @Expose
   @SerializedName("total_num")
   private int totalNum;
   @Expose
   @SerializedName("total_page")
   private int totalPage;
   @Expose
   @SerializedName("total_time")
   private int totalTime;
   @Expose
   @SerializedName("data_type")
   private String dataType;
   @Expose
   @SerializedName("data_id")
   private int dataId;
   /**
    * Filled from the JSON key "name", so getTitle returns what the response sends as name.
    */
   @Expose
   @SerializedName("name")
   private String title;
   @Expose
   private String hour;
   @Expose
   private String date;
   @Expose
   private List<String> avatars;

   /**
    * The only constructor. It reads values in writeToParcel's order, and each read must use the
    * same width as its write. Reading addDate with readInt instead of readLong would consume 4 of
    * its 8 bytes and misalign totalOpen and every field after it.
    */
   protected WhoSawModel(Parcel in) {
      id = in.readInt();
      trackStatus = in.readInt();
      authorize = in.readInt();
      addDate = in.readLong();
      totalOpen = in.readDouble();
      totalNum = in.readInt();
      totalPage = in.readInt();
      totalTime = in.readInt();
      dataType = in.readString();
      dataId = in.readInt();
      title = in.readString();
      hour = in.readString();
      date = in.readString();
      // createStringArrayList builds a new ArrayList from what writeStringList stored, and returns
      // null if a null list was written.
      avatars = in.createStringArrayList();
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The write order and method types here must mirror the constructor one for one; a new field
      // goes at the same position in both.
      dest.writeInt(id);
      dest.writeInt(trackStatus);
      dest.writeInt(authorize);
      dest.writeLong(addDate);
      dest.writeDouble(totalOpen);
      dest.writeInt(totalNum);
      dest.writeInt(totalPage);
      dest.writeInt(totalTime);
      dest.writeString(dataType);
      dest.writeInt(dataId);
      dest.writeString(title);
      dest.writeString(hour);
      dest.writeString(date);
      dest.writeStringList(avatars);
   }

   @Override
   public int describeContents() {
      // Returns 0 because nothing here is a file descriptor.
      return 0;
   }

   /**
    * Android looks up this static CREATOR by name when reading a WhoSawModel or an array of them
    * from a Parcel; createFromParcel delegates to the protected constructor.
    */
   public static final Creator<WhoSawModel> CREATOR = new Creator<WhoSawModel>() {
      @Override
      public WhoSawModel createFromParcel(Parcel in) {
         return new WhoSawModel(in);
      }

      @Override
      public WhoSawModel[] newArray(int size) {
         return new WhoSawModel[size];
      }
   };

   public int getId() {
      return id;
   }

   public void setId(int id) {
      this.id = id;
   }

   public int getTrackStatus() {
      return trackStatus;
   }

   public void setTrackStatus(int trackStatus) {
      this.trackStatus = trackStatus;
   }

   public int getAuthorize() {
      return authorize;
   }

   public void setAuthorize(int authorize) {
      this.authorize = authorize;
   }

   public long getAddDate() {
      return addDate;
   }

   public void setAddDate(long addDate) {
      this.addDate = addDate;
   }

   public double getTotalOpen() {
      return totalOpen;
   }

   public void setTotalOpen(double totalOpen) {
      this.totalOpen = totalOpen;
   }

   public int getTotalNum() {
      return totalNum;
   }

   public void setTotalNum(int totalNum) {
      this.totalNum = totalNum;
   }

   public int getTotalPage() {
      return totalPage;
   }

   public void setTotalPage(int totalPage) {
      this.totalPage = totalPage;
   }

   public int getTotalTime() {
      return totalTime;
   }

   public void setTotalTime(int totalTime) {
      this.totalTime = totalTime;
   }

   public String getDataType() {
      return dataType;
   }

   public void setDataType(String dataType) {
      this.dataType = dataType;
   }

   public int getDataId() {
      return dataId;
   }

   public void setDataId(int dataId) {
      this.dataId = dataId;
   }

   public String getTitle() {
      return title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getHour() {
      return hour;
   }

   public void setHour(String hour) {
      this.hour = hour;
   }

   public String getDate() {
      return date;
   }

   public void setDate(String date) {
      this.date = date;
   }

   public List<String> getAvatars() {
      return avatars;
   }

   public void setAvatars(List<String> avatars) {
      this.avatars = avatars;
   }
}
