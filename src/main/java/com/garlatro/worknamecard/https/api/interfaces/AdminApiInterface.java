/*
 * Declares one Retrofit form POST that fetches an IndicatorModel for a date range; the request
 * address is supplied per call through @Url.
 */
package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.IndicatorModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AdminApiInterface {

  /**
   * Both dates are plain Strings, sent as given, so their format is up to the caller.
   */
  @POST @FormUrlEncoded
  Observable<IndicatorModel> getIndicatorList(
      @Url String url,
      @Field("version") String version,
      @Field("start_date") String startDate,
      @Field("end_date") String endDate
  );
}
