/*
 * Three form POSTs for submitted forms: a paged, filtered list, a single detail, and a status
 * change. Each takes its address from @Url.
 */
package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.FormDetailModel;
import com.garlatro.worknamecard.model.gson.FormModel;
import com.garlatro.worknamecard.model.gson.InternetModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FormApiInterface {

  /**
   * customerId is a primitive int, so customer_id is always present.
   */
  @FormUrlEncoded
  @POST
  Observable<FormModel> getForms(
      @Url String url,
      @Field("status") int status,
      @Field("page") int page,
      @Field("version") String versionName,
      @Field("pagesize") int pageSize,
      @Field("personal_code") String personalCode,
      @Field("start_date") String start_date,
      @Field("end_date") String end_date,
      @Field("customer_id") int customerId
  );

  @FormUrlEncoded
  @POST
  Observable<FormDetailModel> getFormDetail(
      @Url String url,
      @Field("id") int id,
      @Field("version") String versionName,
      @Field("personal_code") String personalCode
  );

  /**
   * The Java name rejectReason goes out as "content". status and id are primitive ints, so both
   * are always present.
   */
  @FormUrlEncoded
  @POST
  Observable<InternetModel> handleForm(
      @Url String url,
      @Field("status") int status,
      @Field("id") int id,
      @Field("content") String rejectReason,
      @Field("version") String versionName
  );
}
