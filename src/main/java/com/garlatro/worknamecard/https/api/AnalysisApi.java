/*
 * Analysis requests for charts, the consult log and category breakdowns, each sent through a fresh
 * Retrofit service and Network.prepare. The chart calls differ only in endpoint and service
 * method. getAnalysisCategoryData picks its endpoint from the ApiType and reuses one service
 * method for all of its types.
 */
package com.garlatro.worknamecard.https.api;

import com.garlatro.worknamecard.activity.analysis.AnalysisCategoryActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.AnalysisApiInterface;
import com.garlatro.worknamecard.model.gson.AnalysisCategoryModel;
import com.garlatro.worknamecard.model.gson.ChartModel;
import com.garlatro.worknamecard.model.gson.ConsultLogModel;

import io.reactivex.Observable;

public class AnalysisApi extends Network {

    /**
     * Each chart request sends the version right after the URL, followed by the month and
     * personal code.
     */
    public static Observable<ChartModel> getAnalysisIndexData(String month, String personalCode) {
        return prepare(getBaseRetrofit().create(AnalysisApiInterface.class).getAnalysisIndexData(Configs.ANALYSIS_INDEX.toUrl(), MyApplication.versionName, month, personalCode));
    }

    public static Observable<ChartModel> getWechatData(String month, String personalCode) {
        return prepare(getBaseRetrofit().create(AnalysisApiInterface.class).getWechatData(Configs.ANALYSIS_WECHAT.toUrl(), MyApplication.versionName, month, personalCode));
    }

    public static Observable<ChartModel> getWechatShareData(String month, String personalCode) {
        return prepare(getBaseRetrofit().create(AnalysisApiInterface.class).getWechatShareData(Configs.ANALYSIS_WECHAT_SHARE.toUrl(), MyApplication.versionName, month, personalCode));
    }

    /**
     * Consult figures come through the service method getConsultData, with month and personal code
     * after the version as in the other chart calls.
     */
    public static Observable<ChartModel> getAnalysisConsult(String month, String personalCode) {
        return prepare(getBaseRetrofit().create(AnalysisApiInterface.class).getConsultData(Configs.ANALYSIS_CONSULT.toUrl(), MyApplication.versionName, month, personalCode));
    }

    /**
     * This log takes only a personal code plus paging, with no month.
     */
    public static Observable<ConsultLogModel> getAnalysisConsultLog(String personalCode, int page, int pageSize) {
        // page and pageSize follow the personal code.
        return prepare(getBaseRetrofit().create(AnalysisApiInterface.class).getAnalysisConsultLog(Configs.ANALYSIS_CONSULT_LOG.toUrl(), MyApplication.versionName, personalCode, page, pageSize));
    }

    /**
     * For example API_TYPE_TAGS with id "12" calls the tags endpoint with id null, while
     * API_TYPE_ITEM keeps "12" and calls the item endpoint.
     */
    public static Observable<AnalysisCategoryModel> getAnalysisCategoryData(String month, String id, String personalCode, AnalysisCategoryActivity.ApiType apiType) {
        // Stays null if apiType matches none of the cases below; a null apiType makes the switch
        // throw NullPointerException.
        String url = null;
        switch (apiType) {
            case API_TYPE_ITEM:
                url = Configs.ANALYSIS_ITEM.toUrl();
                break;
            case API_TYPE_SHOW:
                url = Configs.ANALYSIS_SHOW.toUrl();
                break;
            case API_TYPE_TAGS:
                url = Configs.ANALYSIS_TAGS.toUrl();
                // Tags have no id: it goes out as null.
                id = null;
                break;
            case API_TYPE_ARTICLES:
                url = Configs.ANALYSIS_ARTICLES.toUrl();
                break;
            case API_TYPE_CATEGORY:
                url = Configs.ANALYSIS_CATEGORY.toUrl();
                break;
        }
        // The interface takes id, personalCode, month in that order, which differs from this
        // method's parameter order. Keep it matching the interface.
        return prepare(getBaseRetrofit().create(AnalysisApiInterface.class).getAnalysisCategoryData(url, MyApplication.versionName, id, personalCode, month));
    }
}
