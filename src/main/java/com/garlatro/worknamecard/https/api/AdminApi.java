/*
 * Fetches the operating-indicator list for a date range through a prepared Retrofit call, so the
 * shared logout, dialog, error-toast and loading handlers apply.
 */
package com.garlatro.worknamecard.https.api;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.AdminApiInterface;
import com.garlatro.worknamecard.model.gson.IndicatorModel;

import io.reactivex.Observable;

public class AdminApi extends Network {

    /**
     * 获取运营指标列表
     *
     * @param startDate 开始时间
     * @param endDate 结束时间
     */
    public static Observable<IndicatorModel> getIndicatorList(String startDate, String endDate) {
        // The dates are forwarded as given, after the version.
        return prepare(getBaseRetrofit().create(AdminApiInterface.class).getIndicatorList(Configs.GET_INDICATOR_LIST.toUrl(), MyApplication.versionName, startDate, endDate));
    }
}
