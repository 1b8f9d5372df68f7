package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.model.gson.TeamModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Account settings calls. Each posts a form to the given url with version. changePwd sends the
 * current password as "pwd" and the new one as "newpwd". Both are Strings, so swapped arguments
 * still compile. getTeams and logout send nothing but version.
 */
public interface SettingsApiInterface {
    /**
     * 获取团队列表及当前团队
     * @param url                    url
     * @param version                版本码
     */
    @FormUrlEncoded
    @POST
    Observable<TeamModel> getTeams(@Url String url,
                                      @Field("version") String version);
    /**
     * 修改密码
     * @param url                    url
     * @param version                版本码
     * @param oldPwd
     * @param newPwd
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<InternetModel> changePwd(@Url String url,
                                        @Field("version") String version,
                                        @Field("pwd") String oldPwd,
                                        @Field("newpwd") String newPwd);
    /**
     * 反馈
     * @param url                    url
     * @param version                版本码
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<InternetModel> feedback(@Url String url,
                                        @Field("version") String version,
                                        @Field("content") String content);
    /**
     * 退出
     * @param url                    url
     * @param version                版本码
     */
    @FormUrlEncoded
    @POST
    Observable<InternetModel> logout(@Url String url,
                                     @Field("version") String version);
}
