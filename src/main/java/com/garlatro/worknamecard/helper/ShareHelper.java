/*
 * Builds sharing data from MyApplication.entity: a contact string filled from a format resource,
 * and the decoded content of the user's WeChat QR image. That decode happens ahead of time:
 * prepareDecodeWechatQrcode loads the image with Glide on an IO thread, decodes it through
 * QRCodeHelper.isQRCode and stores the Result in a static field on the main thread.
 * getPreLoadWechatResult reads that field later.
 */
package com.garlatro.worknamecard.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.google.zxing.Result;
import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.model.gson.Entity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShareHelper {
    //提前准备的微信二维码识别结果
    private static Result wechatResult;

    /**
     * Needs a non-null entity, which clearSession sets to null. Fills the format in this order:
     * mobile phone, home, email, name, role, company name, company address.
     */
    public static String contactUrl() {
        Entity entity = MyApplication.entity;
        return String.format(ResUtils.getString(R.string.qrcode_type_save_contact_string),
                entity.getPersonal().getMobile_phone(), entity.getPersonal().getHome(),
                entity.getPersonal().getEmail(), entity.getPersonal().getName(),
                entity.getPersonal().getRole(), entity.getCompany().getName(),
                entity.getCompany().getAddress());
    }

    @SuppressLint("CheckResult")
    public static void prepareDecodeWechatQrcode(Context context) {
        wechatUrlResult(context)
                .subscribe(result -> {
                            wechatResult = result;
                        },
                        throwable -> {
                            wechatResult = null;
                        });
    }

    @SuppressLint("CheckResult")
    private static Observable<Result> wechatUrlResult(Context context) {
        return Observable
                .create(new ObservableOnSubscribe<Result>() {
            @Override
            public void subscribe(ObservableEmitter<Result> e) throws Exception {
                // submit().get() blocks until Glide finishes loading, which is why the work runs
                // on Schedulers.io().
                Bitmap bitmap = Glide.with(context).asBitmap().load(MyApplication.entity.getPersonal().getImgWechat()).submit().get();
                Result result = QRCodeHelper.isQRCode(bitmap);
                if (result != null) {
                    e.onNext(result);
                    e.onComplete();
                } else {
                    e.onError(new Throwable("获取二维码内容为null"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * null until a prepared decode succeeds, and again after a failed one.
     */
    public static Result getPreLoadWechatResult(){
        return wechatResult;
    }
}
