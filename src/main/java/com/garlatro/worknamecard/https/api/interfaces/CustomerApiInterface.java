/*
 * Retrofit declarations for customer records, their tracks and trails, and notes with photos.
 * Every method takes its address through @Url. All but updateImage send form-encoded POST bodies,
 * while updateImage sends a RequestBody built by the caller. Several parameters are boxed
 * (Integer, Float) or Strings, and Retrofit omits a @Field whose value is null; this is how
 * fans_id, last_month, note_id or price can be left out of a request.
 */
package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.CustomerAddNoteModel;
import com.garlatro.worknamecard.model.gson.CustomerListModel;
import com.garlatro.worknamecard.model.gson.CustomerNoteModel;
import com.garlatro.worknamecard.model.gson.CustomerNotePhoto;
import com.garlatro.worknamecard.model.gson.CustomerShowModel;
import com.garlatro.worknamecard.model.gson.CustomerTrackListModel;
import com.garlatro.worknamecard.model.gson.CustomerTrailModel;
import com.garlatro.worknamecard.model.gson.InternetModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CustomerApiInterface {
  /**
   * The Java name pageSize goes out as "pagesize". start_date and end_date are Strings passed
   * through unformatted, so the caller fixes their format.
   */
  @FormUrlEncoded
  @POST
  Observable<CustomerListModel> noteList(
      @Url String url,
      @Field("status") int status,
      @Field("keyword") String keyword,
      @Field("page") int page,
      @Field("pagesize") int pageSize,
      @Field("version") String versionName,
      @Field("personal_code") String personalCode,
      @Field("start_date") String start_date,
      @Field("end_date") String end_date
  );

  @FormUrlEncoded
  @POST
  Observable<InternetModel> customerDelete(
      @Url String url,
      @Field("id") int customerId,
      @Field("version") String versionName

  );

  /**
   * realname goes out as "name" and sourceKey as "source". columnData is a single String, so any
   * structured column data has to be serialised by the caller.
   */
  @FormUrlEncoded
  @POST
  Observable<InternetModel> customerSave(
      @Url String url,
      @Field("status") int status,
      @Field("avatar") String avatar,
      @Field("id") int customerId,
      @Field("name") String realname,
      @Field("phone") String phone,
      @Field("company") String company,
      @Field("source") String sourceKey,
      @Field("remark") String remark,
      @Field("version") String versionName,
      @Field("column_data") String columnData
      );

  /**
   * fansId is an Integer, so passing null drops fans_id from the request, while id, a primitive
   * int, is always sent.
   */
  @FormUrlEncoded
  @POST
  Observable<CustomerShowModel> customerShow(
      @Url String url,
      @Field("id") int customerId,
      @Field("fans_id") Integer fansId,
      @Field("version") String versionName,
      @Field("personal_code") String personalCode
  );

  @FormUrlEncoded
  @POST
  Observable<CustomerTrackListModel> customerTrack(
      @Url String url,
      @Field("customer_id") int customerId,
      @Field("page") int page,
      @Field("pagesize") int pagesize,
      @Field("version")String versionName);

  @FormUrlEncoded
  @POST
  Observable<CustomerTrailModel> customerTrail(@Url String url,
      @Field("version") String versionName,
      @Field("customer_id") int customerId,
      @Field("page") int page,
      @Field("pagesize") int pagesize,
      @Field("personal_code") String personalCode);


  @POST
  Observable<CustomerNotePhoto> updateImage(@Url String url,
      @Body RequestBody multipartBody);

  @FormUrlEncoded
  @POST
  Observable<CustomerNoteModel> noteIndex(
      @Url String url,
      @Field("customer_id") int id,
      @Field("last_month") Integer lastMonth,
      @Field("page") int page,
      @Field("pagesize") int pageSize,
      @Field("version")String versionName,
      @Field("personal_code") String personalCode);

  /**
   * noteId is boxed, so a null value sends no note_id. priceNum is a Float sent as "price".
   * upload_keys and del_upload_keys are each one String, so lists of keys must be joined by the
   * caller.
   */
  @FormUrlEncoded
  @POST
  Observable<CustomerAddNoteModel> noteAdd(
      @Url String url,
      @Field("customer_id") int id,
      @Field("note_id") Integer noteId,
      @Field("content") String content,
      @Field("price") Float priceNum,
      @Field("upload_keys") String uploadKeys,
      @Field("del_upload_keys") String delUploadKeys,
      @Field("version")String versionName);

  @FormUrlEncoded
  @POST
  Observable<InternetModel> noteDelete(
      @Url String url,
      @Field("note_id") int noteId,
      @Field("version")String versionName);
}
