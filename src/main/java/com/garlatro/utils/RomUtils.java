/*
 * Identifies the vendor Android variant by checking for vendor-specific build property keys.
 * getRomName tries the MIUI check first, then Flyme, then EMUI, and returns the first name that
 * matches, or an empty string. Each check gets its own BuildProperties instance through
 * newInstance. Most checks only test whether a key is present; the Flyme fallback also reads the
 * display id text. Exceptions thrown while reading are caught and count as no match.
 */
package com.garlatro.utils;

import android.text.TextUtils;

import java.io.IOException;

public class RomUtils {
    public static final String MIUI = "MIUI";
    public static final String FlyMe = "FlyMe";
    public static final String EMUI = "EMUI";
    /** Flyme版本的Key */
    private static final String KEY_FLYME_ID_FLAG_KEY = "ro.build.display.id";
    /** Flyme版本的关键字 */
    private static final String KEY_FLYME_ID_FLAG_VALUE_KEYWORD = "Flyme";
    /** Flyme 图标标志 */
    private static final String KEY_FLYME_ICON_FLAG = "persist.sys.use.flyme.icon";
    private static final String KEY_FLYME_SETUP_FLAG = "ro.meizu.setupwizard.flyme";
    private static final String KEY_FLYME_PUBLISH_FLAG = "ro.flyme.published";
    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * A device that carries keys from more than one family gets the name of the earliest check, so
     * MIUI wins over Flyme and Flyme over EMUI. A Throwable from any check leaves rom empty.
     */
    public static String getRomName() {
        String rom = "";
        try {
            if (isMiui()) {
                rom = MIUI;
            } else if (isFlyMe()) {
                rom = FlyMe;
            } else if (isEmui()) {
                rom = EMUI;
            }
        } catch (Throwable e) {
        }
        if (TextUtils.isEmpty(rom)) {
            return "";
        } else {
            return rom;
        }
    }

    /**
     * @return 是否是小米手机。
     */
    public static boolean isMiui() {
        boolean result = false;
        try {
            BuildProperties properties = BuildProperties.newInstance();
            // Any one of the three MIUI keys is enough, and their values are never read.
            if (properties.containsKey(KEY_MIUI_VERSION_CODE) || properties.containsKey(KEY_MIUI_VERSION_NAME) || properties.containsKey(KEY_MIUI_INTERNAL_STORAGE)) {
                result = true;
            }
            return result;
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * @return 是否是EMUI系统。
     */
    public static boolean isEmui() {
        try {
            BuildProperties buildProperties = BuildProperties.newInstance();
            // Only the presence of the EMUI API level key decides the result.
            return buildProperties.containsKey(KEY_EMUI_API_LEVEL);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 这里给Flyme做下适配
     *
     * @return 是否Flyme系统
     */
    public static boolean isFlyMe() {
        try {
            final BuildProperties prop = BuildProperties.newInstance();
            boolean result = false;
            if (prop.containsKey(KEY_FLYME_ICON_FLAG) || prop.containsKey(KEY_FLYME_SETUP_FLAG) || prop.containsKey(KEY_FLYME_PUBLISH_FLAG)) {
                result = true;
            }
            // This fallback runs only when none of the three flag keys exist. The display id must
            // then contain "Flyme" with that exact case, because String.contains is
            // case-sensitive. The isEmpty guard covers a null or empty value.
            if (!result && prop.containsKey(KEY_FLYME_ID_FLAG_KEY)) {
                String romName = prop.getProperty(KEY_FLYME_ID_FLAG_KEY);
                if (!TextUtils.isEmpty(romName) && romName.contains(KEY_FLYME_ID_FLAG_VALUE_KEYWORD)) {
                    result = true;
                }
            }

            return result;
        } catch (final Exception e) {
            return false;
        }
    }
}
