/*
 * Shows a QR code image whose URL comes from the launching intent and lets the user save it to the
 * gallery. onCreate starts a Glide load into a custom target, and the target's callbacks record in
 * the bit set mFlag that loading has ended and whether it succeeded. The save button's click
 * handler reads those bits. It ignores taps until loading has ended, then requests storage
 * permission and either shows a failure toast or captures the image view as a bitmap and writes it
 * to a file. The permission subscription is handed to addDisposable.
 */
package com.garlatro.worknamecard.activity.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.garlatro.utils.BitmapUtils;
import com.garlatro.utils.FileUtils;
import com.garlatro.utils.PermissionUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.SdCardFileConfig;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * 导购微信二维码
 */
public class WechatGuideQrcodeActivity extends BaseRxActivity implements View.OnClickListener {

    /**
     * Intent extra key written by actionStart and read back in onCreate.
     */
    private static final String QRCODE_URL = "qrcode_url";

    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, WechatGuideQrcodeActivity.class);
        intent.putExtra(QRCODE_URL, url);
        context.startActivity(intent);
    }

    private ImageView mQrcode;
    /**
     * Bit set read by onClick: 0 while the load is pending, 1 (EXECUTE_LOAD) after a failed load,
     * 3 (EXECUTE_LOAD | LOAD_SUCCESS) after a successful one.
     */
    private int mFlag = 0;

    private static final int EXECUTE_LOAD = 1;
    private static final int LOAD_SUCCESS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wechat_guide_qrcode);
        super.onCreate(savedInstanceState);
        String qrcodeUrl = getIntent().getStringExtra(QRCODE_URL);
        initView();

        // Target.SIZE_ORIGINAL asks Glide for the source size instead of scaling to the view. A
        // SimpleTarget is used so this code sets the drawable itself and can update mFlag in the
        // same callback.
        Glide.with(this).load(qrcodeUrl).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Sets both bits, e.g. 0 | 1 | 2 = 3, so onClick passes both of its checks.
                mFlag = mFlag | EXECUTE_LOAD | LOAD_SUCCESS;
                mQrcode.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Only the "finished" bit is set (flag becomes 1), so a later save tap still asks
                // for permission but then shows the failure toast.
                mFlag = mFlag | EXECUTE_LOAD;
                Toast.makeText(WechatGuideQrcodeActivity.this, ResUtils.getString(R.string.net_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        setToolbarTitle(MyApplication.entity.getWechatApp().getName());
        mQrcode = findViewById(R.id.iv_qrcode);
        Button save = findViewById(R.id.btn_save);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            // 加载二维码没有执行结束，不给保存操作
            if ((mFlag & EXECUTE_LOAD) == 0) return;

            RxPermissions rxPermissions = new RxPermissions(this);
            // requestEach emits one Permission result per requested permission, here exactly one.
            // Errors go to an empty consumer, and the subscription is registered through
            // addDisposable.
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                if ((mFlag & LOAD_SUCCESS) == 0) {
                                    Toast.makeText(WechatGuideQrcodeActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The bitmap is taken from the view itself, so the image is
                                    // saved as it is displayed.
                                    Bitmap bitmap = BitmapUtils.getBitmapByViewHadAdd(mQrcode);
                                    // The current time in milliseconds makes the file name differ
                                    // on each save.
                                    String filePath = FileUtils.saveImageToGallery(getBaseContext(), bitmap, "qrcode" + System.currentTimeMillis(), SdCardFileConfig.getAbsolutePath("默认"));
                                    Toast.makeText(WechatGuideQrcodeActivity.this, String.format(getString(R.string.save_sd_file_success_tips), filePath), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A tip appears only when rationale should not be shown, as after
                                // "don't ask again". An ordinary denial shows nothing.
                                if (!permission.shouldShowRequestPermissionRationale) {
                                    Toast.makeText(WechatGuideQrcodeActivity.this, PermissionUtils.denyPermissionTips(Manifest.permission.WRITE_EXTERNAL_STORAGE), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, this::addDisposable);
        }
    }
}
