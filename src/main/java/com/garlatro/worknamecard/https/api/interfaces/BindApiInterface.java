/*
 * Retrofit form POSTs for binding, checking, looking up and unbinding a WeChat account. Each takes
 * its address through @Url and sends an int type along with the app version.
 */
package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.BindModel;
import com.garlatro.worknamecard.model.gson.BindQueryModel;
import com.garlatro.worknamecard.model.gson.CheckBindModel;
import com.garlatro.worknamecard.model.gson.InternetModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface BindApiInterface {
  /**
   * unionid, name and avatar are sent verbatim as Strings, and Retrofit omits any of them whose
   * value is null.
   */
  @FormUrlEncoded
  @POST
  Observable<BindModel> bindWechat(@Url String url,
                                   @Field("type") int type,
                                   @Field("unionid") String unionid,
                                   @Field("name") String name,
                                   @Field("avatar") String avatar,
                                   @Field("version") String version);

  /**
   * Only type and version are sent, so no account identifier appears in this form.
   */
  @FormUrlEncoded
  @POST
  Observable<CheckBindModel> checkIsBounded(
      @Url String url,
      @Field("type") int type,
      @Field("version") String version
  );

  /**
   * Sends the code String together with type; here version is the last field, as in bindWechat.
   */
  @FormUrlEncoded
  @POST
  Observable<BindQueryModel> queryWechatAnonymousAccount(
      @Url String url,
      @Field("type") int type,
      @Field("code") String code,
      @Field("version") String version);

  //微信解绑
  @FormUrlEncoded
  @POST
  Observable<InternetModel> unbindWechat(
      @Url String url,
      @Field("type") int type,
      @Field("version") String version
  );
}
