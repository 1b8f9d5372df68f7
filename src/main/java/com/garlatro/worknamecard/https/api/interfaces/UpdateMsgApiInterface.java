package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.BgListModel;
import com.garlatro.worknamecard.model.gson.ProfileModel;
import com.garlatro.worknamecard.model.gson.Template;
import com.garlatro.worknamecard.model.gson.UpdImgModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Business card profile endpoints. getTemplates is the only GET here: it sends no form and no
 * version. The others post form fields. updBg sends the background id as an int, while updTemplate
 * sends the template id as a String. In updProfile, share, resume and slogan are adjacent Strings,
 * so swapped arguments compile silently. audio_enabled is an Integer, and passing null leaves that
 * field out of the form.
 */
public interface UpdateMsgApiInterface {
    /**
     * 获取名片背景列表
     * @param url                    url
     * @param version                版本码
     */
    @FormUrlEncoded
    @POST
    Observable<BgListModel> getBgList(@Url String url,
                                      @Field("version") String version);

    /**
     * 获取名片模板列表
     * @param url                    url
     */
    @GET
    Observable<Template> getTemplates(@Url String url);

    /**
     * 修改名片背景ID
     * @param url                    url
     * @param version                版本码
     * @param bg                    用户选定的 名片背景ID
     */
    @FormUrlEncoded
    @POST
    Observable<UpdImgModel> updBg(@Url String url,
                                  @Field("version") String version,
                                  @Field("bg") int bg);
    /**
     * 修改名片模板ID
     * @param url                    url
     * @param version                版本码
     * @param tpl                    用户选定的 名片模板ID
     */
    @FormUrlEncoded
    @POST
    Observable<Template> updTemplate(@Url String url,
                                  @Field("version") String version,
                                  @Field("tpl") String tpl);
    /**
     * 修改名片信息
     * @param url                    url
     * @param version                版本码
     * @param wechat                    微信号
     * @param email                    邮箱号
     * @param qq                    QQ号
     * @param share                    邀请语
     * @param slogan                    口号
     * @param audio_enabled                    开关标识
     */
    @FormUrlEncoded
    @POST
    Observable<ProfileModel> updProfile(@Url String url,
                                        @Field("version") String version,
                                        @Field("wechat") String wechat,
                                        @Field("email") String email,
                                        @Field("qq") String qq,
                                        @Field("share") String share,
                                        @Field("resume") String resume,
                                        @Field("slogan") String slogan,
                                        @Field("audio_enabled") Integer audio_enabled);
}
