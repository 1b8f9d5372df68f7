package com.garlatro.worknamecard.https.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.QrcodeInterface;
import com.garlatro.worknamecard.model.gson.PrintQrcodeModel;

import io.reactivex.Observable;
import retrofit2.Retrofit;

public class QrcodeApi extends Network {

    /**
     * content and name are required. content_type and staff_company_id may be null, and
     * staff_company_id is a String here.
     */
    public static Observable<PrintQrcodeModel> createPrintQrcode(@NonNull String content, int qrcode_type, @NonNull String name, @Nullable String content_type, @Nullable String staff_company_id){
        Retrofit retrofit = getBaseRetrofit();
        QrcodeInterface qi = retrofit.create(QrcodeInterface.class);
        Observable<PrintQrcodeModel> callback = qi.createPrintQrcode(Configs.CREATE_PRINT_QRCODE.toUrl(), MyApplication.versionName, content, qrcode_type, name, content_type, staff_company_id);

        return prepare(callback);
    }
}
