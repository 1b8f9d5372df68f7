/*
 * Gson model of a profile's text and contact fields. ProfileModel.saveToEntity reads them when it
 * copies them onto an Entity.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileData {

   @Expose
   private String summary;
   @Expose
   private String wechat_share;
   @Expose
   private String qq;
   @Expose
   private String email;
   @Expose
   private String wechat;
   @Expose
   private String slogan;
   /**
    * Boxed Integer rather than int, so a response without audio_enabled leaves it null, which
    * saveToEntity treats as "leave the stored value alone".
    */
   @SerializedName("audio_enabled")
   @Expose
   private Integer audioEnabled;

   public String getSummary() {
      return summary;
   }

   public void setSummary(String summary) {
      this.summary = summary;
   }

   public String getWechat_share() {
      return wechat_share;
   }

   public void setWechat_share(String wechat_share) {
      this.wechat_share = wechat_share;
   }

   public String getQq() {
      return qq;
   }

   public void setQq(String qq) {
      this.qq = qq;
   }

   public String getEmail() {
      return email;
   }

   public void setEmail(String email) {
      this.email = email;
   }

   public String getWechat() {
      return wechat;
   }

   public void setWechat(String wechat) {
      this.wechat = wechat;
   }

   public String getSlogan() {
      return slogan;
   }

   public void setSlogan(String slogan) {
      this.slogan = slogan;
   }

   public Integer getAudioEnabled() {
      return audioEnabled;
   }

   public void setAudioEnabled(Integer audioEnabled) {
      this.audioEnabled = audioEnabled;
   }
}
