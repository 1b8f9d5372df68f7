/*
 * General calls not tied to one feature: a status acknowledgement, a raw GET, an installed-app
 * report and a multipart upload. Each takes its full address through @Url.
 */
package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.model.gson.UpdImgModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface BaseApiInterface {

  @POST
  @FormUrlEncoded
  Observable<InternetModel> messageReceived(
      @Url String url,
      @Field("status") int status,
      @Field("id") int id,
      @Field("version") String version);

  /**
   * Returns ResponseBody, so the body is handed back unparsed, and the caller must read and close
   * it.
   */
  @GET
  Observable<ResponseBody> get(@Url String url);

  @POST
  @FormUrlEncoded
  Observable<ResponseBody> installedApp(
      @Url String url,
      @Field("version") String version,
      @Field("installed_app") String installedApp);

  @POST
  Observable<UpdImgModel> postMulti(@Url String url, @Body RequestBody multipartBody);


}
