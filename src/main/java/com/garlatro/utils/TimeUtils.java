/*
 * Returns the default time zone's raw offset from UTC, in whole hours, as a string.
 */
package com.garlatro.utils;

import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {
	private static int TIME_MILLISECOND = 1000;
	private static int TIME_MINUTE = 60;
	private static int TIME_SECOND = 60;

    /**
     * 获取当前时区，比如北京就是"8"
     *
     * @return
     */
	public static String getLocaleTimezone() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // 时区偏移（毫秒）
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        // Divides milliseconds by 3600000. ZONE_OFFSET leaves out daylight saving, and integer
        // division truncates, so an offset of +5:30 gives "5".
        return String.valueOf(zoneOffset / (TIME_MINUTE * TIME_SECOND * TIME_MILLISECOND));
    }
}
