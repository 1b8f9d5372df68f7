package com.garlatro.worknamecard.helper;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 数字格式化
 */

public class DecimalHelper {


    /**
     * float/double 类型数值格式化
     * @param pattern 格式化样式
     * @param target 目标数字
     * @return 格式化过的数字字串
     */
    public static String format(String pattern,float target){
        // An empty or null pattern falls back to "#.#", at most one decimal. Example: 3.14 gives
        // "3.1" and 2.0 gives "2".
        if(TextUtils.isEmpty(pattern)) pattern = "#.#";
        return new DecimalFormat(pattern).format(target);
    }
    /**
     * float/double 类型数值格式化
     * @param pattern 格式化样式
     * @param target 目标数字
     * @return 格式化过的数字字串
     */
    public static String format(String pattern,double target){
        if(TextUtils.isEmpty(pattern)) pattern = "#.#";
        return new DecimalFormat(pattern).format(target);
    }
}
