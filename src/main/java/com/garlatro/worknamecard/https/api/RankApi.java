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
     * @param personalCode personal code
     * @return
     */
    public static Observable<RankGroupModel> rankGroup(String personalCode){
        Retrofit retrofit = Network.getBaseRetrofit();

        RankInterface ri = retrofit.create(RankInterface.class);
        // personalCode is passed as a plain string. It is not checked here.
        return prepare(ri.rankGroup(Configs.RANK_GROUP.toUrl(), personalCode, MyApplication.versionName));
    }
    /**
     * 获取积分排行榜下的排行
     * @param type 类型
     * @param branchId 分支id
     * @return
     */
    public static Observable<RankDetailModel> rankDetail(int type, int branchId){
        Retrofit retrofit = Network.getBaseRetrofit();

        RankInterface ri = retrofit.create(RankInterface.class);
        // branchId is sent as given.
        return prepare(ri.rankDetail(Configs.RANK_DETAIL.toUrl(), type, branchId, MyApplication.versionName));
    }
}
