/*
 * Sends a request to create a printable QR code with a name, type, QR code URL, optional logo URL
 * and text, plus MyApplication.versionName, and returns the call after prepare().
 */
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
     * name and qrCodeUrl are required. logoUrl and text may be null.
     */
    public static Observable<PrintQrcodeModel> createPrintQrcode(@NonNull String name, int type, @NonNull String qrCodeUrl, @Nullable String logoUrl, @Nullable String text){
        Retrofit retrofit = getBaseRetrofit();
        QrcodeInterface qi = retrofit.create(QrcodeInterface.class);
        // logoUrl and text are forwarded as given, null included, in the same position order as
        // the interface call.
        Observable<PrintQrcodeModel> callback = qi.createPrintQrcode(Configs.CREATE_PRINT_QRCODE.toUrl(), MyApplication.versionName, name, type, qrCodeUrl, logoUrl, text);

        return prepare(callback);
    }
}
