/*
 * Returns the default locale as a lowercase string, so zh_CN becomes "zh_cn".
 */
package com.garlatro.worknamecard.helper;

import java.util.Locale;

public class LangHelper {

    public static String getLocaleLang() {
        return Locale.getDefault().toString().toLowerCase();
    }
}
