/*
 * Holds one tracking entry as Gson fills it from JSON, and carries it between Android components
 * as a Parcelable. Gson maps each field through its @SerializedName key, or through the field name
 * where there is none (id, authorize, name). The Parcel constructor and writeToParcel copy the
 * same thirteen fields in one fixed order. CREATOR calls that constructor whenever the system
 * reads the object back.
 */
package com.garlatro.worknamecard.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FriendTrackModel implements Parcelable {

   @Expose
   private int id;
   /**
    * Filled from the JSON key "status"; the Java name trackStatus plays no part in parsing.
    */
   @Expose
   @SerializedName("status")
   private int trackStatus;
   @Expose
   private int authorize;
   @Expose
   @SerializedName("user_name")
   private String userName;
   @Expose
   @SerializedName("user_avatar")
   private String userAvatar;
   @Expose
   @SerializedName("open_date")
   private String openDate;
   @Expose
   @SerializedName("total_open")
   private int totalOpen;
   @Expose
   @SerializedName("total_page")
   private int totalPage;
   @Expose
   @SerializedName("total_time")
   private int totalTime;
   @Expose
   private String name;
   @Expose
   @SerializedName("customer_id")
   private int customerId;
   @Expose
   @SerializedName("user_status")
   private int userStatus;
   @Expose
   @SerializedName("form_gather_id")
   private int formGatherId;

   /**
    * Gson and callers start from here; ints stay 0 and Strings null until a JSON key or a setter
    * supplies them.
    */
   public FriendTrackModel() {
   }

   /**
    * Reads fields in exactly the order writeToParcel wrote them, because a Parcel stores bare
    * values without names. Suppose totalOpen and totalPage were swapped here only: an entry
    * written with 5 opens and 12 pages would come back with 12 opens and 5 pages, and no error
    * would be raised.
    */
   protected FriendTrackModel(Parcel in) {
      id = in.readInt();
      trackStatus = in.readInt();
      authorize = in.readInt();
      userName = in.readString();
      userAvatar = in.readString();
      openDate = in.readString();
      totalOpen = in.readInt();
      totalPage = in.readInt();
      totalTime = in.readInt();
      name = in.readString();
      customerId = in.readInt();
      userStatus = in.readInt();
      formGatherId = in.readInt();
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // This sequence is the contract with the Parcel constructor. A field that is added or
      // removed must change in both places at the same position, or every later read shifts onto
      // the wrong value. Null Strings are allowed, since writeString records null and readString
      // returns it.
      dest.writeInt(id);
      dest.writeInt(trackStatus);
      dest.writeInt(authorize);
      dest.writeString(userName);
      dest.writeString(userAvatar);
      dest.writeString(openDate);
      dest.writeInt(totalOpen);
      dest.writeInt(totalPage);
      dest.writeInt(totalTime);
      dest.writeString(name);
      dest.writeInt(customerId);
      dest.writeInt(userStatus);
      dest.writeInt(formGatherId);
   }

   @Override
   public int describeContents() {
      // Returns 0 because no field is a file descriptor.
      return 0;
   }

   /**
    * Android looks up this static CREATOR field by name to rebuild single instances and arrays
    * from a Parcel, for example from a Bundle or Intent extra.
    */
   public static final Creator<FriendTrackModel> CREATOR = new Creator<FriendTrackModel>() {
      @Override
      public FriendTrackModel createFromParcel(Parcel in) {
         return new FriendTrackModel(in);
      }

      @Override
      public FriendTrackModel[] newArray(int size) {
         return new FriendTrackModel[size];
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

   public String getUserName() {
      return userName;
   }

   public void setUserName(String userName) {
      this.userName = userName;
   }

   public String getUserAvatar() {
      return userAvatar;
   }

   public void setUserAvatar(String userAvatar) {
      this.userAvatar = userAvatar;
   }

   public String getOpenDate() {
      return openDate;
   }

   public void setOpenDate(String openDate) {
      this.openDate = openDate;
   }

   public int getTotalOpen() {
      return totalOpen;
   }

   public void setTotalOpen(int totalOpen) {
      this.totalOpen = totalOpen;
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

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public int getCustomerId() {
      return customerId;
   }

   public void setCustomerId(int customerId) {
      this.customerId = customerId;
   }

   public int getUserStatus() {
      return userStatus;
   }

   public void setUserStatus(int userStatus) {
      this.userStatus = userStatus;
   }

   public int getFormGatherId() {
      return formGatherId;
   }

   public void setFormGatherId(int formGatherId) {
      this.formGatherId = formGatherId;
   }
}
