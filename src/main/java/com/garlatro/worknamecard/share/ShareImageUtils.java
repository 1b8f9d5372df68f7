/*
 * Builds a one-key share panel that sends an App's bitmap to chat apps or saves it to the gallery.
 * showShare takes a prepared OnekeyShare and hides the stock WeChat, Moments, Favorite and QQ
 * entries, with several others. It then re-adds those four as custom logos, plus a gallery entry.
 * Their click handlers call the content-customize callback directly, so that callback must be
 * installed before the panel is shown. The callback and the gallery handler both ask for storage
 * permission, save the bitmap into a folder chosen by the App type, and report the share to the
 * server.
 */
package com.garlatro.worknamecard.share;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.MyCustomerLogo;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.garlatro.utils.FileUtils;
import com.garlatro.utils.PermissionUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.config.SdCardFileConfig;
import com.garlatro.worknamecard.config.SocialConfigs;
import com.garlatro.worknamecard.model.gson.App;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 图片分享的工具类
 */

public class ShareImageUtils extends ShareUtils {
    private static final String TAG = "ShareImageUtils";

    /**
     * 显示分享图片的界面 并提供到平台分享
     */
    public static void showShare(final Activity activity, final App app, String platform, final int type) {
        // The panel comes from the inherited sharePrepare, given the activity, app and target
        // platform string; every later step adds to this same instance.
        OnekeyShare oks = sharePrepare(activity, app, platform);
        // WeChat, Moments, Favorite and QQ are hidden here and added back by addCustomPlatform, so
        // each shows once and runs the custom click handling instead of the stock entry.
        hidePlatform(oks);
        // 添加自定义的Platform
        addCustomPlatform(oks, activity, app);
        // 定义分享的回调
        setShareContentCustomizeCallback(activity, oks, app);
        // 设置回调
        setCallBack(oks, app, type);

        // 启动分享GUI
        oks.show(activity);
    }

    /**
     * QZone, Email, ShortMessage, Line and WhatsApp are only hidden; nothing in this class adds
     * them back, so they do not appear in the panel.
     */
    private static void hidePlatform(OnekeyShare oks) {
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(Email.NAME);
        oks.addHiddenPlatform(ShortMessage.NAME);
        oks.addHiddenPlatform(Line.NAME);
        oks.addHiddenPlatform(WhatsApp.NAME);
        oks.addHiddenPlatform(QQ.NAME);
        oks.addHiddenPlatform(Wechat.NAME);
        oks.addHiddenPlatform(WechatMoments.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);
    }

    /**
     * 添加自定义的Platform
     */
    private static void addCustomPlatform(OnekeyShare oks, Activity activity, App app) {
        // Logos are added in this order: WeChat, Moments, Favorite, gallery, QQ. Only the gallery
        // entry has its own handler; the rest share wrapperShareSdkPlatform and go through the
        // content-customize callback.
        wrapperShareSdkPlatform(oks, app, ResUtils.getString(R.string.ssdk_wechat), ResUtils.getDrawable(R.drawable.ssdk_oks_classic_wechat), Wechat.NAME);
        wrapperShareSdkPlatform(oks, app, ResUtils.getString(R.string.ssdk_wechatmoments), ResUtils.getDrawable(R.drawable.ssdk_oks_classic_wechatmoments), WechatMoments.NAME);
        wrapperShareSdkPlatform(oks, app, ResUtils.getString(R.string.ssdk_wechatfavorite), ResUtils.getDrawable(R.drawable.ssdk_oks_classic_wechatfavorite), WechatFavorite.NAME);
        //  相册分享，直接保存图片
        platformAlbum(oks, activity, app);
        // QQ分享，需要先保存一下，
        wrapperShareSdkPlatform(oks, app, ResUtils.getString(R.string.ssdk_qq), ResUtils.getDrawable(R.drawable.ssdk_oks_classic_qq), QQ.NAME);
    }

    @SuppressLint("CheckResult")
    private static void setShareContentCustomizeCallback(final Activity activity, OnekeyShare oks, final App app) {
        // This callback is reached when wrapperShareSdkPlatform's onShare passes it a fresh
        // ShareParams for the chosen platform; it fills those params before the platform shares
        // them.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, final Platform.ShareParams paramsToShare) {
                // 判断指定分享平台名称

                if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName() ) || WechatFavorite.NAME.equals(platform.getName())) {
                    //微信分享，先将图片保存到相册
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    // The three WeChat targets save the bitmap as "poster_wechat_temp" in the type
                    // folder. The image path is set only if write permission is granted.
                    new RxPermissions(activity).requestEach(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(
                                    new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                                        @SuppressLint("MissingPermission")
                                        @Override
                                        public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                                            if (permission.granted) {
                                                String imgUrl = FileUtils.saveImageToGallery(activity.getApplicationContext(), app.getIconBitmap(), "poster_wechat_temp", getSaveImageDir(app));
                                                paramsToShare.setImagePath(imgUrl);
                                            }
                                        }
                                    });
                    // Title and text are cleared so the WeChat targets carry only the image. The
                    // QQ branch sets neither the share type nor empty text.
                    paramsToShare.setTitle("");
                    paramsToShare.setText("");
                } else if (QQ.NAME.equals(platform.getName())) {
                    //QQ分享
                    new RxPermissions(activity).requestEach(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(
                                    new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                                        @SuppressLint("MissingPermission")
                                        @Override
                                        public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                                            if (permission.granted) {
                                                // QQ uses its own fixed file name, "poster_qq_temp",
                                                // so each QQ share writes to that name again in the
                                                // same type folder.
                                                String imgUrl = FileUtils.saveImageToGallery(activity.getApplicationContext(), app.getIconBitmap(), "poster_qq_temp", getSaveImageDir(app));
                                                paramsToShare.setImagePath(imgUrl);
                                            }
                                        }
                                    });
                }
                // The reported type falls back to "image" when the App type is null or empty; a
                // type of "sticker" is sent as "sticker".
                String type = "image";
                if (!TextUtils.isEmpty(app.getType())) {
                    type = app.getType();
                }
                // The report runs for every platform that reaches this callback, whichever branch
                // matched. It does not depend on whether permission was granted.
                tellServerHaveShared(platform.getName(), app.getUrl(), type);
            }
        });
    }

    private static void setCallBack(OnekeyShare oks, final App app, final int type) {
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, final int action, final HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(final Platform platform, final int i, final Throwable throwable) {

            }

            @Override
            public void onCancel(final Platform platform, final int i) {

            }
        });
    }

    /**
     * 自定义的图标加到onekeyshare实例中
     */
    private static void wrapperShareSdkPlatform(OnekeyShare oks, final App app, String name, final Drawable icon, final String platformClassName) {
        // Wraps one SDK platform as a custom logo, with the given label and icon. Clicking it
        // builds params through the installed content-customize callback and shares with the real
        // SDK platform named by platformClassName.
        oks.setMyCustomerLogo(new IPlatform() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public Drawable getIcon() {
                return icon;
            }

            @Override
            public ShareCallBack getCallBack() {
                return new ShareCallBack() {
                    @Override
                    public boolean beforeShare(View view) {
                        // Returns true only when the App has an extra-operation callback and its
                        // beforeShare returns true. Without such a callback it returns false.
                        return app.getShareExtraOperationCallback() != null && app.getShareExtraOperationCallback().beforeShare();
                    }

                    @Override
                    public void onShare(View view) {
                        // 调用底层库的第三方平台分享
                        Platform pl = ShareSDK.getPlatform(platformClassName);
                        Platform.ShareParams sp = new Platform.ShareParams();
                        // Runs the same permission, save and report logic as the content-customize
                        // callback. showShare installs that callback before show, so it is set by
                        // the time a logo can be clicked.
                        oks.getShareContentCustomizeCallback().onShare(pl, sp);
                        pl.share(sp);

                        // afterShare runs as soon as pl.share returns, without waiting for the
                        // platform listener set in setCallBack.
                        if (app.getShareExtraOperationCallback() != null) {
                            app.getShareExtraOperationCallback().afterShare();
                        }

                    }
                };
            }
        }, MyCustomerLogo.TYPE_NORMAL);
    }

    /**
     * 将分享图片 直接保存到相册
     */
    private static void platformAlbum(OnekeyShare oks, final Activity activity, final App mApp) {
        // The gallery entry never calls an SDK platform. It saves the bitmap locally, confirms
        // with a toast, reports the share and finishes the hosting activity.
        oks.setMyCustomerLogo(new IPlatform() {
            @Override
            public String getName() {
                return "相册";
            }

            @Override
            public Drawable getIcon() {
                // The drawable is loaded from resources on each getIcon call rather than cached
                // like the wrapped platforms' icons.
                return activity.getResources().getDrawable(R.drawable.icon_gallery);
            }

            @Override
            public ShareCallBack getCallBack() {
                return new ShareCallBack() {
                    @Override
                    public boolean beforeShare(View view) {
                        return mApp.getShareExtraOperationCallback() != null && mApp.getShareExtraOperationCallback().beforeShare();
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onShare(View v) {
                        // The permission request uses the clicked view's context, so that view
                        // must sit in an Activity or the cast fails.
                        new RxPermissions((Activity) v.getContext()).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                            @Override
                            public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                                if (permission.granted) {
                                    // 用户已经同意该权限
                                    // 将图片保存到SDCard
                                    String result = FileUtils.saveImageToGallery(activity, mApp.getIconBitmap(),
                                            "image"+ System.currentTimeMillis(), ShareImageUtils.getSaveImageDir(mApp));
                                    // A null result from saveImageToGallery skips everything else:
                                    // no toast, no server report, no finish and no afterShare.
                                    if (result != null) {
                                        Toast.makeText(activity, String.format(ResUtils.getString(R.string.save_sd_file_success_tips), result), Toast.LENGTH_SHORT).show();

                                        // 通知服务器已分享
                                        String type = "image";
                                        if (!TextUtils.isEmpty(mApp.getType())) {
                                            type = mApp.getType();
                                        }
                                        // Reported under the Album entry's name from
                                        // SocialConfigs, with the same "image" fallback type as
                                        // the SDK platforms.
                                        tellServerHaveShared(SocialConfigs.Album.name(), mApp.getUrl(), type);

                                        ((Activity) v.getContext()).finish();
                                        // afterShare runs after finish has been requested on the
                                        // view's activity, so it must not rely on that activity
                                        // staying usable.
                                        if (mApp.getShareExtraOperationCallback() != null) {
                                            mApp.getShareExtraOperationCallback().afterShare();
                                        }
                                    }
                                } else if (!permission.shouldShowRequestPermissionRationale) {
                                    // 用户拒绝了该权限，并且选中『不再询问』提示
                                    Toast.makeText(activity, PermissionUtils.denyPermissionTips(Manifest.permission.WRITE_EXTERNAL_STORAGE), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                };
            }
        }, MyCustomerLogo.TYPE_NORMAL);
    }

    /**
     * 根据分享到的App的不同，把图片放到不同的文件夹里面
     */
    public static String getSaveImageDir(App app) {
        // Maps the App type to a folder name: "poster" gives 海报, "sticker" gives 表情, and any other
        // value or null gives 默认. The null check is needed because a switch on a null String
        // throws.
        String dir = "默认";
        if (app.getType() != null) {
            switch (app.getType()) {
                case "poster":
                    dir = "海报";
                    break;
                case "sticker":
                    dir = "表情";
                    break;
            }
        }

        // SdCardFileConfig turns the folder name into an absolute path. The same path is used by
        // the customize callback and by the gallery save.
        return SdCardFileConfig.getAbsolutePath(dir);
    }
}
