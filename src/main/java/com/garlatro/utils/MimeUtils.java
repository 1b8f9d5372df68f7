package com.garlatro.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * 扩展名与 MIME 类型互查(系统 MimeTypeMap); 未知时返回null
 */
public class MimeUtils {

    public static String guessMimeTypeFromExtension(String extension) {
        if (TextUtils.isEmpty(extension)) return null;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }

    public static String guessExtensionFromMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) return null;
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType.toLowerCase(Locale.ROOT));
    }
}
