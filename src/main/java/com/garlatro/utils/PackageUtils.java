package com.garlatro.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 应用包查询
 */
public class PackageUtils {

    /**
     * 本机是否安装了该包名的应用
     */
    public static boolean checkPackageExists(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
