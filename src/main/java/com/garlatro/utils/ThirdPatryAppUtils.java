package com.garlatro.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 第三方应用(微信)检测与打开
 */
public class ThirdPatryAppUtils {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isWechatValid(Context context) {
        return PackageUtils.checkPackageExists(context, WECHAT_PACKAGE);
    }

    /**
     * 打开微信首页; 未安装时什么也不做
     */
    public static void gotoWechat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
