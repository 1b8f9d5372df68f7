/*
 * Retrofit declarations for two ad endpoints. Each takes its full address through @Url and sends
 * its arguments as a form-encoded POST body.
 */
package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.AdModel;
import com.garlatro.worknamecard.model.gson.InternetModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AdApiInterface {
  @POST @FormUrlEncoded
  Observable<InternetModel> adAdd(
      @Url String url,
      @Field("version") String version,
      @Field("url") String domain);

  @POST @FormUrlEncoded
  Observable<AdModel> getAds(
      @Url String url,
      @Field("version") String version,
      @Field("type") int type,
      @Field("page") int page,
      @Field("pagesize") int pagesize);
}
