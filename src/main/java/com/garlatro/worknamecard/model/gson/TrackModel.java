/*
 * Gson response that splits one payload into two lists: "data1" becomes FriendTrackModel entries
 * and "data2" becomes WhoSawModel entries. data1 is declared as ArrayList rather than List, so its
 * getter returns a type that Bundle.putParcelableArrayList accepts without copying.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrackModel extends InternetModel {

   @Expose
   @SerializedName("data1")
   private ArrayList<FriendTrackModel> friendTrackModelList;
   @Expose
   @SerializedName("data2")
   private List<WhoSawModel> whoSawModelList;

   public ArrayList<FriendTrackModel> getFriendTrackModelList() {
      return friendTrackModelList;
   }

   public void setFriendTrackModelList(ArrayList<FriendTrackModel> friendTrackModelList) {
      this.friendTrackModelList = friendTrackModelList;
   }

   public List<WhoSawModel> getWhoSawModelList() {
      return whoSawModelList;
   }

   public void setWhoSawModelList(List<WhoSawModel> whoSawModelList) {
      this.whoSawModelList = whoSawModelList;
   }
}
