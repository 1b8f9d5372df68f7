/*
 * Stores a page number per record id in a SPUtils file, track by default, which setFileName can
 * switch for all later calls.
 */
package com.garlatro.worknamecard.sp;

import android.support.annotation.StringRes;

import com.garlatro.utils.ResUtils;

/**
 * 存每条记录页面数。
 * */
public class TrackSpUtils {

    public static final String prefix = "track";

    private static String fileName = prefix;

    public static int getPage(int id,int def) {
        SPUtils.setFileName(fileName);
        // Returns def when the id has no stored page; def boxes to Integer, so the int reader is
        // used.
        return (int) SPUtils.get(String.valueOf(id), def);
    }

    public static void savePage(int id, int page) {
        SPUtils.setFileName(fileName);
        SPUtils.put(String.valueOf(id), page);
    }

    public static void setFileName(String fileName) {
        TrackSpUtils.fileName = fileName;
    }

    public static void setFileName(@StringRes int fileName) {
        TrackSpUtils.fileName = ResUtils.getString(fileName);
    }

}
