/*
 * Turns color text into a color int, falling back to a given default instead of throwing.
 */
package com.garlatro.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 颜色文字解析
 */
public class ColorUtils {

    /**
     * 解析 "#RRGGBB"/"#AARRGGBB" 等颜色文字; 为空或格式不对时返回 defaultColor
     */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) return defaultColor;
        try {
            // Surrounding spaces are trimmed; Color.parseColor throws IllegalArgumentException for
            // unknown formats, and that is mapped to the default.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
