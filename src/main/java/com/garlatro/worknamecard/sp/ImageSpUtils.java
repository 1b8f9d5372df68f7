/*
 * Maps keys to cached image paths in the image_cache_path file through SPUtils; getCachePath
 * returns an empty string for an unknown key.
 */
package com.garlatro.worknamecard.sp;

public class ImageSpUtils {

    private static String fileName = "image_cache_path";

    public static String getCachePath(String key) {
        SPUtils.setFileName(fileName);
        return (String) SPUtils.get(key, "");
    }

    public static void saveCachePath(String key, String value) {
        SPUtils.setFileName(fileName);
        SPUtils.put(key, value);
    }

}
