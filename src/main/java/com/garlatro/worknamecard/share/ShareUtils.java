/*
 * Builds and shows a ShareSDK one-key share dialog for an App item, and reports each share to a
 * stats server when the dialog hands content to a platform. showShare first runs sharePrepare,
 * which tags the item's url with a source parameter and configures an OnekeyShare. It then hides
 * four platforms, installs a content callback that fills per-platform parameters and calls
 * tellServerHaveShared, sets a result listener that does nothing, and shows the dialog. The
 * OnekeyShare and the item are held in static fields, so each showShare call overwrites them.
 * tellServerHaveShared drops urls whose host Hosts.isIncluded rejects, and builds the report url
 * with appendShareResult.
 */
package com.garlatro.worknamecard.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.garlatro.utils.ResUtils;
import com.garlatro.utils.StringUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.EventConfig;
import com.garlatro.worknamecard.config.Hosts;
import com.garlatro.worknamecard.config.SocialConfigs;
import com.garlatro.worknamecard.https.api.BaseApi;
import com.garlatro.worknamecard.model.gson.App;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.internal.functions.Functions;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class ShareUtils {

    /**
     * 传来的url包含在{@link Hosts#isIncluded(String)}中
     */
    public static final int hostIncluded = 1;
    /**
     * 传来的url不包含在{@link Hosts#isIncluded(String)}中
     */
    public static final int hostNotIncluded = 2;

    /**
     * Shared by every call; sharePrepare replaces it, so only the most recently prepared dialog is
     * reachable here.
     */
    private static OnekeyShare oks;
    private static App mApp;

    /**
     * Type values compared with App.getType() in appendShareResult and sent as the f parameter; an
     * empty item type is reported as TYPE_URL.
     */
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_POSTER = "poster";
    private static final String TAG = "ShareUtils";
    /**
     * Names of query parameters read from the shared url to fill the d value for image/poster,
     * sticker and file shares.
     */
    public static final String PARAMS_IMAGE_ID = "imageId";
    public static final String TYPE_FILE= "file";
    public static final String TYPE_TRACK= "track";
    public static final String TYPE_STICKER= "sticker";
    public static final String PARAMS_STICKER_ID= "stickerId";
    public static final String TYPE_FRIEND= "friend";
    public static final String PARAMS_FILE_ID= "file_id";
    public static final String TYPE_URL = "url";

    /**
     * sharePrepare must run first because it creates oks and rewrites the item's url, which the
     * content callback reads later; only a non-empty platForm reaches setPlatform.
     */
    public static void showShare(Activity activity, App item, String platForm) {
        oks = sharePrepare(activity, item, platForm);
        mApp = item;
        hidePlatform(oks);
        setShareContentCustomizeCallback(oks, item);
        setCallBack(oks, item);
        oks.show(activity);
    }

    static OnekeyShare sharePrepare(Activity activity, App item, String platForm) {
        // Logs an analytics event on every share attempt, before any platform is chosen.
        MobclickAgent.onEvent(activity, EventConfig.OpenURLShare.name());
        // 给url添加个source
        if (!TextUtils.isEmpty(item.getUrl())) {
            Uri.Builder builder = Uri.parse(item.getUrl()).buildUpon();
            // MyApplication.entity and its personal record must already be set, or this line
            // throws.
            builder.appendQueryParameter("source", MyApplication.entity.getPersonal().getId());
            item.setUrl(builder.build().toString());
        }

        // The static field and the returned value are the same new instance.
        oks = new OnekeyShare();
        oks.setSilent(false);

        if (!TextUtils.isEmpty(platForm)) {
            oks.setPlatform(platForm);
        }

        // 主题
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // 启动对话框形式
        oks.setDialogMode(true);
        // 关闭SSO授权
        oks.disableSSOWhenAuthorize();
        return oks;
    }

    /**
     * Removes Wechat Moments, Wechat Favorite, Line and WhatsApp from the dialog's platform list.
     */
    private static void hidePlatform(OnekeyShare oks) {
        oks.addHiddenPlatform(WechatMoments.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);
        oks.addHiddenPlatform(Line.NAME);
        oks.addHiddenPlatform(WhatsApp.NAME);
    }

    private static void setShareContentCustomizeCallback(OnekeyShare oks, final App item) {
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Wechat is shared as a webpage, with the icon url as the image and the tagged url
                // as the link.
                if (Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(item.getTitle());
                    paramsToShare.setImageUrl(item.getIcon());
                    paramsToShare.setUrl(item.getUrl());
                    paramsToShare.setText(item.getText());
                }
                // QQ takes the link through setTitleUrl rather than setUrl.
                if (QQ.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(item.getTitle());
                    paramsToShare.setImageUrl(item.getIcon());
                    paramsToShare.setTitleUrl(item.getUrl());
                    paramsToShare.setText(item.getText());
                }
                // Email and SMS get only the tagged url as their text; title and icon are not set.
                if (Email.NAME.equals(platform.getName())) {
                    paramsToShare.setText(item.getUrl());
                }
                if (ShortMessage.NAME.equals(platform.getName())) {
                    paramsToShare.setText(item.getUrl());
                }
                // 告诉服务器
                String type = TextUtils.isEmpty(item.getType())? TYPE_URL :item.getType();
                tellServerHaveShared(platform.getName(), item.getUrl(), type);
            }
        });
    }

    /**
     * All three results are ignored, so success, failure and cancel change nothing; the stats
     * report was already sent from onShare.
     */
    private static void setCallBack(OnekeyShare oks, final App item) {
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    /**
     * 分享的时候调用。如果分享链接的host不包含在{@link Hosts#isIncluded(String)}中，则不统计分享。
     *
     * @param platformName
     * @param url
     * @param type
     */
    @SuppressLint("CheckResult")
    protected static void tellServerHaveShared(String platformName, String url, String type) {
        // Any exception, including the one appendShareResult throws for friend shares, is printed
        // and swallowed, so nothing is sent in those cases.
        try {
            Uri uri = Uri.parse(url);
            // A url without a host skips this check and is still reported; only a host that
            // Hosts.isIncluded rejects stops the report.
            if (uri.getHost() != null && !Hosts.isIncluded(uri.getHost())) {
                return;
            }

            SocialConfigs[] socialConfigs = SocialConfigs.values();
            // Looks for the SocialConfigs constant whose enum name equals the ShareSDK platform
            // name and uses its value; with no match, social is sent as 0.
            int socialType = 0;
            for (SocialConfigs configs : socialConfigs) {
                if (configs.name().equals(platformName)) {
                    socialType = configs.value;
                }
            }
            // Fire-and-forget request; both the result and any error are discarded.
            BaseApi.get(appendShareResult(socialType, url, type)).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the report url with source, social and f, then r and d chosen by type; throws for
     * friend shares so the caller sends nothing.
     */
    private static String appendShareResult(int socialType, String url, String type) throws Exception {
        // the system property worknamecard.stats points runs and tests at another server
        Uri uri = Uri.parse(System.getProperty("worknamecard.stats", "http://stats.example/s.gif"));
        Uri.Builder builder = uri.buildUpon();

        builder.appendQueryParameter("source", MyApplication.entity.getPersonal().getId())
                .appendQueryParameter("social", String.valueOf(socialType))
                .appendQueryParameter("f", type);
        // 处理 type
        if (TYPE_IMAGE.equals(type)
                || TYPE_POSTER.equals(type)) {
            // Image, poster, sticker and file shares always send r=1 without checking the host. d
            // is the decoded id parameter; if that parameter is missing, decode throws and the
            // caller sends nothing.
            builder.appendQueryParameter("r", String.valueOf(hostIncluded));
            builder.appendQueryParameter("d", URLDecoder.decode(Uri.parse(url).getQueryParameter(PARAMS_IMAGE_ID), "utf-8"));
        } else if (TYPE_FILE.equals(type)) {
            builder.appendQueryParameter("r", String.valueOf(hostIncluded));
            builder.appendQueryParameter("d", URLDecoder.decode(Uri.parse(url).getQueryParameter(PARAMS_FILE_ID), "utf-8"));
        } else if (TYPE_STICKER.equals(type)) {
            builder.appendQueryParameter("r", String.valueOf(hostIncluded));
            builder.appendQueryParameter("d", URLDecoder.decode(Uri.parse(url).getQueryParameter(PARAMS_STICKER_ID), "utf-8"));
        } else if (TYPE_FRIEND.equals(type)) {
            throw new Exception("推荐好友不统计分享");
        } else {
            // 只统计 url 去掉 scheme 和 authority 后的部分。
            int hostStatus = !Hosts.isIncluded(url) ? hostNotIncluded : hostIncluded;
            builder.appendQueryParameter("r", String.valueOf(hostStatus));
            builder.appendQueryParameter("d", URLDecoder.decode(StringUtils.UriWithoutSchemeAndAuthority(Uri.parse(url)), "utf-8"));
        }
        return builder.build().toString();
    }

    /**
     * @param context
     * @return 是否安装了微信客户端
     */
    public static boolean isWechatValid(Context context) {
        // Shows a toast and returns false when the Wechat client is not valid on this device.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {
            // 判断未安装微信客户端
            Toast.makeText(context, ResUtils.getString(R.string.ssdk_wechat_client_inavailable),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
