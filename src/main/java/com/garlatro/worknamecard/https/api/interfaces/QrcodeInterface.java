/*
 * Declares a Retrofit call that creates a print QR code: it posts a form to the given url, which
 * replaces the base URL, and emits the parsed PrintQrcodeModel through an RxJava Observable.
 */
package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.PrintQrcodeModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface QrcodeInterface {
    /**
     * 创建打印二维码
     * @param url url
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<PrintQrcodeModel> createPrintQrcode(@Url String url,
                                                   @Field("version") String version,
                                                   @Field("name") String name,
                                                   @Field("type") int type,
                                                   @Field("qrcode_url") String qrCodeUrl,
                                                   @Field("logo_url") String logoUrl,
                                                   @Field("text") String text);
}
