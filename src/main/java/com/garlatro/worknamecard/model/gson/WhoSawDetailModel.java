/*
 * Gson response carrying one WhoSawDetailRow summary and a list of WhoSawDetailData entries; the
 * remaining response fields come from InternetModel.
 */
package com.garlatro.worknamecard.model.gson;

import android.databinding.Bindable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class WhoSawDetailModel extends InternetModel {

   @Expose
   private WhoSawDetailRow row;
   @Expose
   private List<WhoSawDetailData> data;

   @Bindable
   public WhoSawDetailRow getRow() {
      return row;
   }

   public void setRow(WhoSawDetailRow row) {
      this.row = row;
      // Calls notifyPropertyChanged, inherited through InternetModel, with a fixed field id.
      // setData sends no such notice, so among this class's setters only a row change is announced
      // to bound views.
      notifyPropertyChanged(59);
   }

   public List<WhoSawDetailData> getData() {
      return data;
   }

   public void setData(List<WhoSawDetailData> data) {
      this.data = data;
   }
}
