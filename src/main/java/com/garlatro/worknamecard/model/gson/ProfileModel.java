/*
 * Wraps the ProfileData payload of a response and can copy it onto an Entity's personal record.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

public class ProfileModel extends InternetModel {

   @Expose
   private ProfileData data;

   public ProfileData getData() {
      return data;
   }

   public void setData(ProfileData data) {
      this.data = data;
   }

   /**
    * Needs data and entity.getPersonal() to be non-null, as both are dereferenced unchecked. The
    * six text fields are overwritten even with null. audioEnabled changes only when the response
    * carried it, and otherwise the stored value is kept.
    */
   public void saveToEntity(Entity entity) {
      entity.getPersonal().setWechat(data.getWechat());
      entity.getPersonal().setEmail(data.getEmail());
      entity.getPersonal().setQq(data.getQq());
      entity.getPersonal().setWechat_share(data.getWechat_share());
      entity.getPersonal().setSummary(data.getSummary());
      entity.getPersonal().setSlogan(data.getSlogan());
      if (data.getAudioEnabled() != null) {
         entity.getPersonal().setAudioEnabled(data.getAudioEnabled());
      }
   }
}
