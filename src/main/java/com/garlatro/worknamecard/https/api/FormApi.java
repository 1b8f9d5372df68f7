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
     * @param page
     * @param pageSize
     * @param type 类型（1=>待跟进；2=>已跟进；3=>待确认；4=>已确认；5=>已发货）
     * @param start_time 开始时间
     * @param end_time   结束时间
     * @param order_type 订单类型
     * @param key_word   客户名称，手机号码，微信
     * @return
     */
    public static Observable<FormModel> getForms(int page, int pageSize, int type, @Nullable String key_word, @Nullable String start_time, @Nullable String end_time, int order_type){
        Retrofit retrofit = getBaseRetrofit();

        FormApiInterface fai = retrofit.create(FormApiInterface.class);
        // Passes "/v2" to toUrl. key_word, start_time and end_time may be null.
        return prepare(fai.getForms(Configs.GET_FORM.toUrl("/v2"), page, pageSize, MyApplication.versionName, type, key_word, start_time, end_time, order_type));
    }
    /**
     * raw may be null.
     */
    public static Observable<FormDetailModel> getFormDetail(int order_id, @Nullable String raw){
        Retrofit retrofit = getBaseRetrofit();

        FormApiInterface fai = retrofit.create(FormApiInterface.class);
        return prepare(fai.getFormDetail(Configs.GET_FORM_DETAIL.toUrl(), order_id, MyApplication.versionName, raw));
    }
    public static Observable<InternetModel> handleForm(int order_id, int type, String remark){
        Retrofit retrofit = getBaseRetrofit();

        FormApiInterface fai = retrofit.create(FormApiInterface.class);
        // Argument order differs from the Java signature: versionName comes last, after remark.
        return prepare(fai.handleForm(Configs.FORM_HANDLE.toUrl(), order_id, type, remark, MyApplication.versionName));
    }
}
