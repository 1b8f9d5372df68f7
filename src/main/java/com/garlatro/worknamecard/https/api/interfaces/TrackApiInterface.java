package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.CustomerTrackDetailModel;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.model.gson.TrackLiveModel;
import com.garlatro.worknamecard.model.gson.TrackModel;
import com.garlatro.worknamecard.model.gson.TrackShareModel;
import com.garlatro.worknamecard.model.gson.WhoSawDetailModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface TrackApiInterface {
    /**
     * 客户跟踪
     * @param url                   url
     * @param type                  选择全部还是个人
     * @param page                  分页
     * @param pagesize              page_size
     * @param version               版本码
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<TrackModel> trackMy(@Url String url,
                                            @Field("type") int type,
                                            @Field("page") int page,
                                            @Field("pagesize") int pagesize,
                                            @Field("version") String version);

    /**
     * 保存页面
     * @param url                   url
     * @param id                    页面id
     * @param name                  替换后的别名
     * @param version               版本号
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<InternetModel> trackSave(@Url String url,
                                                     @Field("id") int id,
                                                     @Field("name") String name,
                                                     @Field("version") String version);
    /**
     * 保存初始页面
     * @param url                   url
     * @param id                    页面id
     * @param name                  替换后的别名
     * @param version               版本号
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<InternetModel> trackIniSave(@Url String url,
                                        @Field("id") int id,
                                        @Field("name") String name,
                                        @Field("customer") String customer,
                                        @Field("version") String version);
    /**
     * 实时
     * @param url                   url
     * @param type                  类型
     * @param id                    页面id
     * @param lastTime              上次时间(timestamp)
     * @param version               版本号
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<TrackLiveModel> trackLive(@Url String url,
                                         @Field("type") int type,
                                            @Field("id") int id,
                                         @Field("last_time") int lastTime,
                                         @Field("version") String version);
    /**
     * 删除页面
     * @param url
     * @param id
     * @param version
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<InternetModel> trackDelete(@Url String url,
                                            @Field("id") int id,
                                          @Field("version") String version);
    /**
     * 创建跟踪
     * @param url                   url
     * @param type                   1:单页面 2:多页面 3:可编辑页面
     * @param authorize                 1:不需授权 2:需要授权
     * @param trackUrl                   页面跟踪地址, 用逗号分隔
     * @param social                  分享地址 0:不分享 1:分享
     * @param version               版本号
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<TrackShareModel> trackApply(@Url String url,
                                              @Field("type") int type,
                                           @Field("authorize") int authorize,
                                           @Field("url") String trackUrl,
                                           @Field("social") int social,
                                           @Field("version") String version);
    /**
     * 客户跟踪详情
     * @param url                   url
     * @param id                    页面id
     * @param version               版本码
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<CustomerTrackDetailModel> trackPageDetail(@Url String url,
                                   @Field("id") int id,
                                   @Field("version") String version,
                                   @Field("personal_code") String personal_code);

    /**
     * 查看客户跟踪详情
     * @param url                   url
     * @param id                    页面id
     * @param version               版本码
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<WhoSawDetailModel> trackUserDetail(@Url String url,
                                                   @Field("id") int id,
                                                   @Field("version") String version);


}
