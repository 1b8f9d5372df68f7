/*
 * Parses size text such as "1.5 MB" into a byte count, using binary multiples from a unit table
 * whose keys are all lowercase.
 */
package com.garlatro.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SizeConverterUtils {
    private static Map<String, Long> map = new HashMap<String, Long>() {{
        put("byte", 1L);
        put("kb", 1024L);
        put("k", 1024L);
        put("mb", 1024L * 1024L);
        put("m", 1024L * 1024L);
        put("gb", 1024L * 1024L * 1024L);
        put("g", 1024L * 1024L * 1024L);
        put("tb", 1024L * 1024L * 1024L * 1024L);
    }};

    public static long convert(String input) {
        // Group 1 is the run of digits and dots, and group 3 is the unit word. For example, "1.5
        // mb" gives 1.5 × 1048576 = 1572864. A number with several dots still matches the pattern
        // but makes parseFloat throw NumberFormatException.
        Pattern p = Pattern.compile("^\\s*((\\d|\\.)+)\\s*(\\w+)\\s*$", Pattern.CASE_INSENSITIVE);// 忽略大小写的写法
        Matcher m = p.matcher(input);
        // 字符串是否与正则表达式相匹配
        if (m.find()) {
            // The unit is lowercased, so "MB" and "Mb" both work. An unknown unit or a failed
            // match returns 0, and the float product is truncated toward zero.
            Long times = map.get(m.group(3).toLowerCase());
            if (times != null) {
                return (long) (Float.parseFloat(m.group(1)) * times);
            }
        }
        return 0;
    }
}
