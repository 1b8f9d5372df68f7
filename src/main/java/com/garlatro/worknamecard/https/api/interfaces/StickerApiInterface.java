package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.model.gson.StickerCategoryModel;
import com.garlatro.worknamecard.model.gson.StickerIndexModel;
import com.garlatro.worknamecard.model.gson.StickerPartModel;
import com.garlatro.worknamecard.model.gson.StickerSearchModel;
import com.garlatro.worknamecard.model.gson.StickerTagModel;
import com.garlatro.worknamecard.model.gson.StickerWordsModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Sticker endpoints, each posting a form to the given url with version. Renaming a parameter does
 * not change what the server receives. stickerTag and stickerSearch page with page and pagesize,
 * which go through unchecked, so callers own their range. stickerWords and stickerSync take a
 * numeric sticker id, while tags are Strings. stickerIndex and stickerCategory send only version.
 */
public interface StickerApiInterface {
    /**
     * 贴纸索引
     * @param url       url
     * @param version   版本号
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<StickerIndexModel> stickerIndex(@Url String url,
                                               @Field("version") String version);

    /**
     * 贴纸标签
     * @param url   url
     * @param version    版本号
     * @param tag   标签id
     * @param page  当前第几页
     * @param pageSize  每页数量
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<StickerTagModel> stickerTag(@Url String url,
                                           @Field("version") String version,
                                           @Field("tag") String tag,
                                           @Field("page") int page,
                                           @Field("pagesize") int pageSize);
    /**
     * 贴纸
     * @param url   url
     * @param version    版本号
     * @param type   类型
     * @param tag  标签
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<StickerPartModel> stickerParts(@Url String url,
                                              @Field("version") String version,
                                                @Field("type") int type,
                                                @Field("tag") String tag);
    /**
     * 贴纸
     * @param url   url
     * @param version    版本号
     * @param id   贴纸id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<StickerWordsModel> stickerWords(@Url String url,
                                               @Field("version") String version,
                                               @Field("id") int id);

    /**
     * 贴纸搜索
     * @param url   url
     * @param version    版本号
     * @param keyword   关键词
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<StickerSearchModel> stickerSearch(@Url String url,
                                                 @Field("version") String version,
                                                 @Field("keyword") String keyword,
                                                 @Field("page") int page,
                                                 @Field("pagesize") int pagesize);
    /**
     * 贴纸同步接口
     * @param url   url
     * @param version    版本号
     * @param word   文案
     * @param id    贴纸id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<InternetModel> stickerSync(@Url String url,
                                          @Field("version") String version,
                                          @Field("id") int id,
                                          @Field("word") String word);
    /**
     * 贴纸分类
     * @param url   url
     * @param version    版本号
     */
    @FormUrlEncoded
    @POST
    Observable<StickerCategoryModel> stickerCategory(@Url String url,
                                                 @Field("version") String version);
}
