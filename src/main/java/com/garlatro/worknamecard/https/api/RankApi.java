package com.garlatro.worknamecard.https.api;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.RankInterface;
import com.garlatro.worknamecard.model.gson.RankDetailModel;
import com.garlatro.worknamecard.model.gson.RankGroupModel;

import io.reactivex.Observable;
import retrofit2.Retrofit;

/**
 * Extends BaseApi rather than Network, so getBaseRetrofit is called through Network by name.
 */
public class RankApi extends BaseApi {
    /**
     * 获取积分排行榜接口
     * @param month 时间（例，201612）
     * @return
     */
    public static Observable<RankGroupModel> rankGroup(String month){
        Retrofit retrofit = Network.getBaseRetrofit();

        RankInterface ri = retrofit.create(RankInterface.class);
        // month is passed as a plain string in the year-month form of the example. It is not
        // checked here.
        return prepare(ri.rankGroup(Configs.RANK_GROUP.toUrl(), month, MyApplication.versionName));
    }
    /**
     * 获取积分排行榜下的排行
     * @param ranking_id 排行id
     * @param page 页码
     * @return
     */
    public static Observable<RankDetailModel> rankDetail(int ranking_id, int page){
        Retrofit retrofit = Network.getBaseRetrofit();

        RankInterface ri = retrofit.create(RankInterface.class);
        // page is sent as given, with no page size.
        return prepare(ri.rankDetail(Configs.RANK_DETAIL.toUrl(), ranking_id, page, MyApplication.versionName));
    }
}
