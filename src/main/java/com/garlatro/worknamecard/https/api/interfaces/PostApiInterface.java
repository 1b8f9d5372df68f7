package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.LinkModel;
import com.garlatro.worknamecard.model.gson.PosterModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Publishing endpoints. Each method posts a form to the full url passed in, which replaces the
 * base URL, and each sends version. The server sees the field name, not the parameter name.
 * linkArticle takes groupId as an Integer, so passing null leaves group_id out of the form.
 */
public interface PostApiInterface {
    /**
     * 发布相关接口
     * @param url                   url
     * @param type                  分类id
     * @param tag                   标签
     * @param page                  分页
     * @param pagesize              page_size
     * @param version               版本码
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<PosterModel> posterSimple(@Url String url,
                                         @Field("type") int type,
                                         @Field("tag") String tag,
                                         @Field("page") int page,
                                         @Field("pagesize") int pagesize,
                                         @Field("version") String version);
    /**
     * 获取标签
     *
     * @param url                   url
     * @param id                 标签
     * @param version               版本码
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<LinkModel> linkTags(@Url String url,
                                   @Field("id") int id,
                                   @Field("version") String version);
    /**
     * 获取分组
     *
     * @param url                   url
     * @param type               类型
     * @param version               版本码
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<LinkModel> linkCategory(@Url String url,
                                    @Field("version") String version,
                                    @Field("type") int type);
    /**
     * 获取页面分组
     *
     * @param url                   url
     * @param id                 标签
     * @param version               版本码
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<LinkModel> linkPageGroup(@Url String url,
                                     @Field("id") int id,
                                     @Field("version") String version);
    /**
     * 获取单个页面
     *
     * @param url                   url
     * @param id                 标签
     * @param version               版本码
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<LinkModel> linkArticle(@Url String url,
                                          @Field("id") int id,
                                      @Field("group_id") Integer groupId,
                                          @Field("page") int page,
                                          @Field("pagesize") int pagesize,
                                          @Field("version") String version);
    /**
     * 获取活动
     *
     * @param url                   url
     * @param id                 标签
     * @param version               版本码
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<LinkModel> linkActivity(@Url String url,
                                      @Field("id") int id,
                                       @Field("page") int page,
                                       @Field("pagesize") int pagesize,
                                      @Field("version") String version);

    /**
     * linkShow sends group_id as an int, unlike linkArticle, so it is always present in the form,
     * 0 included, and cannot be left out.
     */
    @FormUrlEncoded
    @POST
    Observable<LinkModel> linkShow(@Url String url,
                                       @Field("id") int id,
                                       @Field("group_id") int groupId,
                                       @Field("page") int page,
                                       @Field("pagesize") int pagesize,
                                       @Field("version") String version);

}
