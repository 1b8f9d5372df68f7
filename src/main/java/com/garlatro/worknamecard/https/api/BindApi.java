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
 * These calls pass the account id before the version. Ad and analysis calls put the version right
 * after the URL.
 */
public class BindApi extends Network {

    public static Observable<BindModel> bindWechat(int id, String openId, String unionId, String wx_name) {
        // openId, unionId and wx_name are forwarded unchanged.
        return prepare(getBaseRetrofit().create(BindApiInterface.class).bindWechat(Configs.ACCOUNT_BIND.toUrl(), id, openId, unionId, wx_name, MyApplication.versionName));
    }

    public static Observable<InternetModel> unbindWechat(int id) {
        return prepare(getBaseRetrofit().create(BindApiInterface.class).unbindWechat(Configs.ACCOUNT_UNBIND.toUrl(), id, MyApplication.versionName));
    }

    public static Observable<BindQueryModel> queryWechatAnonymousAccount(int id, String openId) {
        return prepare(getBaseRetrofit().create(BindApiInterface.class).queryWechatAnonymousAccount(Configs.ACCOUNT_ANONYMOUS.toUrl(), id, openId, MyApplication.versionName));
    }

    /**
     * Goes through prepare, so the default error toast appears on failure.
     */
    public static Observable<CheckBindModel> checkIsBounded(int id) {
        return prepare(getBaseRetrofit().create(BindApiInterface.class).checkIsBounded(Configs.ACCOUNT_CHECKBIND.toUrl(), id, MyApplication.versionName));
    }

}
