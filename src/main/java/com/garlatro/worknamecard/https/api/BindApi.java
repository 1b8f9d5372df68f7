/*
 * WeChat account calls: bind, unbind, anonymous-account lookup and bind check, each for the given
 * type and each passed through Network.prepare so the request runs on io and the shared handlers
 * run on the main thread.
 */
package com.garlatro.worknamecard.https.api;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.BindApiInterface;
import com.garlatro.worknamecard.model.gson.BindModel;
import com.garlatro.worknamecard.model.gson.BindQueryModel;
import com.garlatro.worknamecard.model.gson.CheckBindModel;
import com.garlatro.worknamecard.model.gson.InternetModel;

import io.reactivex.Observable;

/**
 * These calls pass the type before the version. Ad and analysis calls put the version right
 * after the URL.
 */
public class BindApi extends Network {

    public static Observable<BindModel> bindWechat(int type, String unionId, String name, String avatar) {
        // unionId, name and avatar are forwarded unchanged.
        return prepare(getBaseRetrofit().create(BindApiInterface.class).bindWechat(Configs.ACCOUNT_BIND.toUrl(), type, unionId, name, avatar, MyApplication.versionName));
    }

    /**
     * Only the type and version are sent.
     */
    public static Observable<InternetModel> unbindWechat(int type) {
        return prepare(getBaseRetrofit().create(BindApiInterface.class).unbindWechat(Configs.ACCOUNT_UNBIND.toUrl(), type, MyApplication.versionName));
    }

    /**
     * The code goes between the type and the version.
     */
    public static Observable<BindQueryModel> queryWechatAnonymousAccount(int type, String code) {
        return prepare(getBaseRetrofit().create(BindApiInterface.class).queryWechatAnonymousAccount(Configs.ACCOUNT_ANONYMOUS.toUrl(), type, code, MyApplication.versionName));
    }

    /**
     * The result reaches the caller on the main thread after doNext has logged it.
     */
    public static Observable<CheckBindModel> checkIsBounded(int type) {
        return prepare(getBaseRetrofit().create(BindApiInterface.class).checkIsBounded(Configs.ACCOUNT_CHECKBIND.toUrl(), type, MyApplication.versionName));
    }

}
