/*
 * Declares two Retrofit ranking calls, each posting a form with version to the full url passed in,
 * which replaces the base URL. rankDetail sends type and branch_id and yields a RankDetailModel,
 * while rankGroup sends personal_code and yields a RankGroupModel.
 */
package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.RankDetailModel;
import com.garlatro.worknamecard.model.gson.RankGroupModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Parameter names do not reach the server; branchId is sent under the field name branch_id.
 */
public interface RankInterface {
    /**
     * 获取排名列表
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<RankDetailModel> rankDetail(@Url String url,
                                           @Field("type") int type,
                                           @Field("branch_id") int branchId,
                                           @Field("version") String version);
    /**
     * 获取分组
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<RankGroupModel> rankGroup(@Url String url,
                                         @Field("personal_code") String personal_code,
                                         @Field("version") String version);
}
