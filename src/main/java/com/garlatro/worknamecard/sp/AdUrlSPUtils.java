/*
 * Remembers which ad urls have been seen by storing true under each url's string in the adUrl
 * preferences file; getUrl returns false for any url never saved.
 */
package com.garlatro.worknamecard.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlatro.worknamecard.application.MyApplication;

public class AdUrlSPUtils {
    private static final String AD_URL_SP_NAME = "adUrl";
    /**
     * Opened when the class loads, so MyApplication.getInstance() must already return the
     * application.
     */
    private static SharedPreferences adUrlSpf = MyApplication.getInstance().getSharedPreferences(AD_URL_SP_NAME, Context.MODE_PRIVATE);

    public static boolean getUrl(CharSequence url) {
        return adUrlSpf.getBoolean(String.valueOf(url), false);
    }

    public static void saveUrl(CharSequence url) {
        SharedPreferences.Editor edit = adUrlSpf.edit();
        edit.putBoolean(String.valueOf(url), true);
        // commit writes synchronously before returning.
        edit.commit();
    }
}
