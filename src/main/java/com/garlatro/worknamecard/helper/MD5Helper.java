/*
 * Hashes the time, user and password joined by dashes with a fixed suffix, so "t", "u", "p" give
 * the input "t-u-p-10087".
 */
package com.garlatro.worknamecard.helper;

import com.garlatro.utils.MD5Utils;

public class MD5Helper {
    public static String stringMD5(String usr, String pwd, String time) {
        return MD5Utils.stringMD5(time + "-" + usr + "-" + pwd + "-10087");
    }

}
