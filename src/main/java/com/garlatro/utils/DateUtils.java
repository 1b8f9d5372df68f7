/*
 * Formats and parses dates using the Chinese locale, formats durations, and builds lists of yyyyMM
 * months. The month helpers all go through getYearAndMonth, so every month string shares one
 * pattern.
 */
package com.garlatro.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具. 毫秒参数均为 epoch 毫秒(服务器给的秒要先乘1000); 月份统一为 "yyyyMM"
 */
public class DateUtils {
    private static final String MONTH_PATTERN = "yyyyMM";

    public static String formatDate(String pattern, long millis) {
        // A new SimpleDateFormat is made on every call because the class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 秒数转为时长文字, 如 59 → "59秒", 125 → "2分5秒", 3725 → "1小时2分5秒"; 小数四舍五入
     */
    public static String formatTime(double seconds) {
        // Minutes are printed whenever hours are, so 3605 gives "1小时0分5秒" and not "1小时5秒".
        long total = Math.round(seconds);
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long secs = total % 60;
        StringBuilder builder = new StringBuilder();
        if (hours > 0) builder.append(hours).append("小时");
        if (hours > 0 || minutes > 0) builder.append(minutes).append("分");
        return builder.append(secs).append("秒").toString();
    }

    /**
     * 服务器返回的月份(yyyyMM 或 yyyy-MM 开头)转为请求用的 yyyyMM; 不足6位数字时原样返回
     */
    public static String getTimeByResponseString(String month) {
        if (month == null) return null;
        String digits = month.replaceAll("[^0-9]", "");
        // For example, a yyyy-MM-dd string strips to eight digits and keeps the first six.
        return digits.length() < 6 ? month : digits.substring(0, 6);
    }

    /**
     * 从结束月份倒数到开始月份的 yyyyMM 列表, 最近的在前; 至少含结束月份
     */
    public static List<String> getMonthDelta(long startMillis, long endMillis) {
        List<String> months = new ArrayList<>();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startMillis);
        Calendar cursor = Calendar.getInstance();
        cursor.setTimeInMillis(endMillis);
        // Comparing year*12+month gives one counter, so a range that spans a new year compares
        // correctly.
        int startIndex = start.get(Calendar.YEAR) * 12 + start.get(Calendar.MONTH);
        // For example, with start in month M and end in month M+2, the list is M+2, M+1, M, and
        // the loop stops once the cursor reaches M-1. The do-while means that a start after the
        // end still yields the end month alone.
        do {
            months.add(getYearAndMonth(cursor.getTimeInMillis()));
            // Moving to day 1 first makes each step land on the first of the previous month.
            cursor.set(Calendar.DAY_OF_MONTH, 1);
            cursor.add(Calendar.MONTH, -1);
        } while (cursor.get(Calendar.YEAR) * 12 + cursor.get(Calendar.MONTH) >= startIndex);
        return months;
    }

    public static String getYearAndMonth(long millis) {
        return formatDate(MONTH_PATTERN, millis);
    }

    /**
     * 解析失败或 date 为null时返回null
     */
    public static Date stringToDate(String pattern, String date) {
        if (date == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
