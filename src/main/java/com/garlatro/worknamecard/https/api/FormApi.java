package com.garlatro.worknamecard.https.api;

import android.support.annotation.Nullable;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.FormApiInterface;
import com.garlatro.worknamecard.model.gson.FormDetailModel;
import com.garlatro.worknamecard.model.gson.FormModel;
import com.garlatro.worknamecard.model.gson.InternetModel;

import io.reactivex.Observable;
import retrofit2.Retrofit;

/**
 * Order endpoints. All are routed through prepare().
 */
public class FormApi extends Network {

    /**
     * 获取业务列表接口
     * @param status 状态（1=>待跟进；2=>已跟进；3=>待确认；4=>已确认；5=>已发货）
     * @param page
     * @param pageSize
     * @param personalCode personal code
     * @param startDate  开始时间
     * @param endDate    结束时间
     * @param customerId 客户id
     * @return
     */
    public static Observable<FormModel> getForms(int status, int page, int pageSize, @Nullable String personalCode, @Nullable String startDate, @Nullable String endDate, int customerId){
        Retrofit retrofit = getBaseRetrofit();

        FormApiInterface fai = retrofit.create(FormApiInterface.class);
        // Passes "/v2" to toUrl. personalCode, startDate and endDate may be null.
        return prepare(fai.getForms(Configs.GET_FORM.toUrl("/v2"), status, page, MyApplication.versionName, pageSize, personalCode, startDate, endDate, customerId));
    }
    /**
     * personalCode may be null.
     */
    public static Observable<FormDetailModel> getFormDetail(int order_id, @Nullable String personalCode){
        Retrofit retrofit = getBaseRetrofit();

        FormApiInterface fai = retrofit.create(FormApiInterface.class);
        return prepare(fai.getFormDetail(Configs.GET_FORM_DETAIL.toUrl(), order_id, MyApplication.versionName, personalCode));
    }
    public static Observable<InternetModel> handleForm(int status, int id, String content){
        Retrofit retrofit = getBaseRetrofit();

        FormApiInterface fai = retrofit.create(FormApiInterface.class);
        // Argument order differs from the Java signature: versionName comes last, after content.
        return prepare(fai.handleForm(Configs.FORM_HANDLE.toUrl(), status, id, content, MyApplication.versionName));
    }
}
