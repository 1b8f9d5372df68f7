package com.garlatro.utils;

/**
 * 整数工具
 */
public class IntegerUtils {

    /**
     * 整数写成文字时的字符数, 如 0 → 1, 1234 → 4, -56 → 3(含负号)
     */
    public static int stringSize(int value) {
        return String.valueOf(value).length();
    }
}
