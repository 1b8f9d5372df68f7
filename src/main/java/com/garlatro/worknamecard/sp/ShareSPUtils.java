/*
 * Stores a first-launch flag and "who saw" json keyed by id in a SPUtils file, share by default,
 * which setFileName can switch for all later calls.
 */
package com.garlatro.worknamecard.sp;

import android.support.annotation.StringRes;

import com.garlatro.utils.ResUtils;

/**
 * spf为 share 。
 * <p>
 * 第一次登陆的就是第一次在这台设备上安装的启动app。
 */
public class ShareSPUtils {
    public static final String prefix = "share";

    private static String fileName = prefix;

    public static boolean getIsFirstTime() {
        SPUtils.setFileName(fileName);
        // Returns true only on the first call for the current file: that call writes false, so
        // every later call returns false.
        boolean isFirstTime = (boolean) SPUtils.get("isFirstTime", true);

        if (isFirstTime) {
            SPUtils.put("isFirstTime", false);
        }

        return isFirstTime;
    }

    public static void saveLastWhoSawMsg(int lastId, String whoSawJson) {
        SPUtils.setFileName(fileName);
        // Saved under an int id but read with a String key, so readers must pass String.valueOf of
        // the same id.
        SPUtils.put(String.valueOf(lastId), whoSawJson);
    }

    public static String getLastWhoSawMsg(String lastId) {
        SPUtils.setFileName(fileName);
        return (String) SPUtils.get(lastId, "");
    }

    public static void setFileName(String fileName) {
        ShareSPUtils.fileName = fileName;
    }

    public static void setFileName(@StringRes int fileName) {
        ShareSPUtils.fileName = ResUtils.getString(fileName);
    }

}
