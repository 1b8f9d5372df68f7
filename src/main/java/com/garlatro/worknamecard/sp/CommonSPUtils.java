/*
 * Reads and writes values through SPUtils in the read preferences file, the same file ReadSPUtils
 * uses by default.
 */
package com.garlatro.worknamecard.sp;

public class CommonSPUtils {

    private static String fileName = "read";

    public static Object get(String key, Object def) {
        SPUtils.setFileName(fileName);
        return SPUtils.get(key, def);
    }

    public static void save(String key, Object value) {
        SPUtils.setFileName(fileName);
        SPUtils.put(key, value);
    }

}
