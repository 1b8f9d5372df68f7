/*
 * Marks message ids as read in a SPUtils file that is read by default. getReadMsg checks only
 * whether the key exists, so the stored true is never read. setFileName changes the file for all
 * later calls.
 */
package com.garlatro.worknamecard.sp;

import android.support.annotation.StringRes;

import com.garlatro.utils.ResUtils;

public class ReadSPUtils {

    private static String fileName = "read";

    public static boolean getReadMsg(int msgId) {
        SPUtils.setFileName(fileName);
        return SPUtils.contains(String.valueOf(msgId));
    }

    public static void saveReadMsg(int msgId) {
        SPUtils.setFileName(fileName);
        SPUtils.put(String.valueOf(msgId), true);
    }

    public static void setFileName(String fileName) {
        ReadSPUtils.fileName = fileName;
    }

    public static void setFileName(@StringRes int fileName) {
        ReadSPUtils.fileName = ResUtils.getString(fileName);
    }
}
