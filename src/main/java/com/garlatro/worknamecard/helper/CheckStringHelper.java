/*
 * Checks login freshness against a stored timestamp and validates phone number, captcha and
 * password input by length only.
 */
package com.garlatro.worknamecard.helper;

import android.content.Context;

import com.garlatro.worknamecard.sp.LoginSPUtils;

public class CheckStringHelper {

    public static final int LOGIN_MSG_INVALID = 2;
    public static final int NO_LOGIN_MSG = 3;
    public static final int LOGIN_MSG_VALID = 1;

    /**
     * @return 1 ---登录信息有效 （一天之内），2 ---登录信息无效（大于一天），3 ---无登录信息
     */
    public static int checkLoginMsg(Context context){
        long lastTime = LoginSPUtils.getLastTime();
        long currentTime = System.currentTimeMillis();
        //登录信息有效期为一天
        long intervalTime = (currentTime - lastTime ) / 1000 / 60 / 60 / 24;
        // A stored time of 0 means no login was recorded. Otherwise the elapsed time is floored to
        // whole days, so 23 hours gives 0 (valid) and 25 hours gives 1 (invalid). A stored time in
        // the future gives 0 or less, which also counts as valid.
        if(lastTime!=0){
            if (intervalTime < 1) {
                return LOGIN_MSG_VALID;
            }else{
                return LOGIN_MSG_INVALID;
            }
        }else{//无登录信息
            return NO_LOGIN_MSG;
        }
    }
    /**
     * Only the length is checked, not the characters. Country code 86 needs exactly 11 characters;
     * any other code accepts 7 to 11 inclusive.
     */
    public static boolean isMobile (String account,int country_code){
        if(country_code==86){
            return account.length()==11;
        }else{
            return account.length()<=11&&account.length()>=7;
        }
    }

    public static boolean isCaptcha(String stringCaptcha) {
        return stringCaptcha.length()==4;
    }

    public static boolean isPassword(String stringPassword) {
        return stringPassword.length()>=6 && stringPassword.length()<=16;
    }
}
