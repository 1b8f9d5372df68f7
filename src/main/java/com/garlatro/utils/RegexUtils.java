package com.garlatro.utils;

import java.util.regex.Pattern;

/**
 * 常用格式校验; null 一律不通过
 */
public class RegexUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
    /** 可拨打的号码: 可带 + 开头, 由数字、空格、横线组成, 3到20位 */
    private static final Pattern PHONE_CAN_DIAL = Pattern.compile("^\\+?[0-9][0-9 \\-]{2,19}$");
    /** QQ号: 非0开头的5到11位数字 */
    private static final Pattern QQ = Pattern.compile("^[1-9][0-9]{4,10}$");
    /** 带 http/https 协议头的网址 */
    private static final Pattern URL = Pattern.compile("^https?://[^\\s/?#.]+(\\.[^\\s/?#.]+)*(:\\d+)?([/?#]\\S*)?$", Pattern.CASE_INSENSITIVE);

    public static boolean isEmail(CharSequence input) {
        return matches(EMAIL, input);
    }

    public static boolean isPhoneNumberCanDial(CharSequence input) {
        return matches(PHONE_CAN_DIAL, input);
    }

    public static boolean isQQ(CharSequence input) {
        return matches(QQ, input);
    }

    public static boolean isUrl(CharSequence input) {
        return matches(URL, input);
    }

    private static boolean matches(Pattern pattern, CharSequence input) {
        return input != null && pattern.matcher(input).matches();
    }
}
