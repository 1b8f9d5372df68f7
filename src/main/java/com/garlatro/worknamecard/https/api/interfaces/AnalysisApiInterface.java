/*
 * Retrofit declarations for analysis data, each a form-encoded POST whose address comes from the
 * @Url argument and whose body always carries version.
 */
package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.AnalysisCategoryModel;
import com.garlatro.worknamecard.model.gson.ChartModel;
import com.garlatro.worknamecard.model.gson.ConsultLogModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AnalysisApiInterface {

  @FormUrlEncoded @POST
  Observable<AnalysisCategoryModel> getAnalysisCategoryData(@Url String url,
      @Field("version") String version,
      @Field("id") String id,
      @Field("personal_code") String personalCode,
      @Field("month") String month);

  /**
   * The only paged call here; page and pagesize are primitive ints, so both are always sent.
   */
  @POST @FormUrlEncoded
  Observable<ConsultLogModel> getAnalysisConsultLog(@Url String url,
      @Field("version") String version,
      @Field("personal_code") String personalCode,
      @Field("page") int page,
      @Field("pagesize") int pagesize);

  /**
   * This method, getConsultData, getWechatData and getWechatShareData build identical forms
   * (version, month, personal_code) and all return ChatModel's type ChartModel, so only the URL
   * argument decides which data comes back.
   */
  @FormUrlEncoded @POST
  Observable<ChartModel> getAnalysisIndexData(@Url String url,
      @Field("version") String version,
      @Field("month") String month,
      @Field("personal_code") String personalCode);

  @FormUrlEncoded @POST
  Observable<ChartModel> getConsultData(@Url String url,
      @Field("version") String version,
      @Field("month") String month,
      @Field("personal_code") String personalCode);

  @FormUrlEncoded @POST
  Observable<ChartModel> getWechatData(@Url String url,
      @Field("version") String version,
      @Field("month") String month,
      @Field("personal_code") String personalCode);

  @FormUrlEncoded @POST
  Observable<ChartModel> getWechatShareData(@Url String url,
      @Field("version") String version,
      @Field("month") String month,
      @Field("personal_code") String personalCode);
}
