/*
 * Gson model pairing a count read from "unprocessed_form_count" with a PushModel read from the key
 * "push". When the keys are absent, the count stays 0 and the PushModel stays null.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnprocessedFormData {

   @Expose
   @SerializedName("unprocessed_form_count")
   private int unprocessedFormCount;
   @Expose
   @SerializedName("push")
   private PushModel pushModel;

   public int getUnprocessedFormCount() {
      return unprocessedFormCount;
   }

   public void setUnprocessedFormCount(int unprocessedFormCount) {
      this.unprocessedFormCount = unprocessedFormCount;
   }

   public PushModel getPushModel() {
      return pushModel;
   }

   public void setPushModel(PushModel pushModel) {
      this.pushModel = pushModel;
   }
}
