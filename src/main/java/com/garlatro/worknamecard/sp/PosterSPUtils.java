/*
 * Stores poster types under caller keys and poster image strings under their numeric id, all in
 * one SPUtils file that is poster by default. setFileName switches the file for every later call
 * of this class, either to a given name or to a string resource's text.
 */
package com.garlatro.worknamecard.sp;

import android.support.annotation.StringRes;

import com.garlatro.utils.ResUtils;

public class PosterSPUtils {

    public static final String prefix = "poster";

    private static String fileName = prefix;

    public static int getType(String key, int def) {
        SPUtils.setFileName(fileName);
        // def boxes to Integer, so SPUtils reads with getInt; the stored value must be an int.
        return (int) SPUtils.get(key, def);
    }

    public static void saveType(String key, int type) {
        SPUtils.setFileName(fileName);
        SPUtils.put(key, type);
    }

    public static String getImage(int id) {
        SPUtils.setFileName(fileName);
        // Image keys are id strings in the same file as type keys, so saveType("5", …) and
        // saveImage(5, …) write the same key.
        return (String) SPUtils.get(String.valueOf(id), "");
    }

    public static void saveImage(int id, String image) {
        SPUtils.setFileName(fileName);
        SPUtils.put(String.valueOf(id), image);
    }

    public static void setFileName(String fileName) {
        PosterSPUtils.fileName = fileName;
    }

    public static void setFileName(@StringRes int fileName) {
        PosterSPUtils.fileName = ResUtils.getString(fileName);
    }
}
