/*
 * Covers the feedback, password change, team list and logout calls. Each one builds a base
 * Retrofit instance, creates SettingsApiInterface, sends the Configs URL with
 * MyApplication.versionName and wraps the call in prepare().
 */
package com.garlatro.worknamecard.https.api;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.SettingsApiInterface;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.model.gson.TeamModel;

import io.reactivex.Observable;
import retrofit2.Retrofit;

public class SettingsApi extends Network {
    /**
     * 问题反馈接口
     * @param content
     * @return
     */
    public static Observable<InternetModel> feedback(String content){
        Retrofit retrofit = getBaseRetrofit();

        SettingsApiInterface sai = retrofit.create(SettingsApiInterface.class);
        // content is passed through as given, with no length or emptiness check here.
        return prepare(sai.feedback(Configs.FEEDBACK.toUrl(), MyApplication.versionName, content));
    }

    /**
     * 修改旧密码接口
     * @param password
     * @param new_password
     * @return
     */
    public static Observable<InternetModel> changePwd(String password, String new_password){
        Retrofit retrofit = getBaseRetrofit();

        SettingsApiInterface sai = retrofit.create(SettingsApiInterface.class);
        // The current password goes before the new one. Both are sent as given, with no check here
        // that they differ or are non-empty.
        return prepare(sai.changePwd(Configs.CHANGE_PWD.toUrl(), MyApplication.versionName, password, new_password));
    }

    /**
     * 获取接待组列表接口
     * @return
     */
    public static Observable<TeamModel> getTeams(){
        Retrofit retrofit = getBaseRetrofit();

        SettingsApiInterface sai = retrofit.create(SettingsApiInterface.class);
        return prepare(sai.getTeams(Configs.GET_TEAMS.toUrl(), MyApplication.versionName));
    }

    /**
     * 退出接口
     * @return
     */
    public static Observable<InternetModel> logout(){
        Retrofit retrofit = getBaseRetrofit();

        SettingsApiInterface sai = retrofit.create(SettingsApiInterface.class);
        // Logout sends only the URL and the version. This method itself changes no local session
        // state.
        return prepare(sai.logout(Configs.LOGOUT.toUrl(), MyApplication.versionName));

    }
}
