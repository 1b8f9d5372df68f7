/*
 * Retrofit form POSTs for the account flow: requesting a captcha, activating an account, logging
 * in, updating device details and resetting a password. Each takes its full address through @Url.
 * activate, login, updateDevice and forgot all send device, manufacturer and model values.
 */
package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.Entity;
import com.garlatro.worknamecard.model.gson.InternetModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface LoginApiInterface {
  /**
   * country is an int code, while type, mobile and sign are Strings; the value of sign is computed
   * by the caller.
   */
  @FormUrlEncoded
  @POST
  Observable<InternetModel> getCaptcha(
      @Url String url,
      @Field("country") int country,
      @Field("type") String type,
      @Field("version") String version,
      @Field("mobile") String mobile,
      @Field("sign") String sign);

  /**
   * Sends captcha and pwd together with the device details, timezone and lang. It returns an
   * Entity, as login and forgot do.
   */
  @FormUrlEncoded
  @POST
  Observable<Entity> activate(
      @Url String url,
      @Field("device") String device,
      @Field("manufacturer") String manufacturer,
      @Field("model") String model,
      @Field("country") int country,
      @Field("version") String version,
      @Field("mobile") String mobile,
      @Field("captcha") String captcha,
      @Field("pwd") String pwd,
      @Field("timezone") String timezone,
      @Field("lang") String lang);

  /**
   * Some wire names differ from the parameter names: dialing_code goes as "country" and phone as
   * "mobile".
   */
  @FormUrlEncoded
  @POST
  Observable<Entity> login(
      @Url String url,
      @Field("token") String token,
      @Field("country") int dialing_code,
      @Field("team") int team,
      @Field("device") String device,
      @Field("manufacturer") String manufacturer,
      @Field("model") String model,
      @Field("mobile") String phone,
      @Field("pwd") String pwd,
      @Field("version") String versionName
  );

  /**
   * Only version and the three device fields are sent, so no mobile or token in this form
   * identifies the account.
   */
  @FormUrlEncoded
  @POST
  Observable<InternetModel> updateDevice(
      @Url String url,
      @Field("version") String version,
      @Field("device") String device,
      @Field("manufacturer") String manufacturer,
      @Field("model") String model
  );

  /**
   * Carries the same fields as activate, minus timezone and lang.
   */
  @FormUrlEncoded
  @POST
  Observable<Entity> forgot(
      @Url String url,
      @Field("device") String device,
      @Field("manufacturer") String manufacturer,
      @Field("model") String model,
      @Field("country") int country,
      @Field("version") String version,
      @Field("mobile") String mobile,
      @Field("captcha") String captcha,
      @Field("pwd") String pwd);

}
