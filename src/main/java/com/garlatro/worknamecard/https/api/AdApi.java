/*
 * Ad endpoints: each call builds a Retrofit service and passes its Observable through
 * Network.prepare, so the request runs on io, results arrive on the main thread and the shared
 * handlers apply.
 */
package com.garlatro.worknamecard.https.api;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.AdApiInterface;
import com.garlatro.worknamecard.model.gson.AdModel;
import com.garlatro.worknamecard.model.gson.InternetModel;

import io.reactivex.Observable;

public class AdApi extends Network {
    /**
     *  获取投放数据
     * @param type 投放位置
     * @param page 第几页
     * @param pageSize 每页大小
     */
    public static Observable<AdModel> getAds(int type, int page, int pageSize) {
        // The app version is sent right after the endpoint URL, before type and paging.
        return prepare(getBaseRetrofit().create(AdApiInterface.class).getAds(Configs.GET_ADS.toUrl(), MyApplication.versionName, type, page, pageSize));
    }

    /**
     * 添加广告
     * @param domain 广告投放域名
     */
    public static Observable<InternetModel> adAdd(String domain) {
        return prepare(getBaseRetrofit().create(AdApiInterface.class).adAdd(Configs.ADD_AD.toUrl(), MyApplication.versionName, domain));
    }
}
