/*
 * Reads and writes plain text on the system clipboard. Each method fetches ClipboardManager on its
 * own and treats a missing service as an empty clipboard.
 */
package com.garlatro.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板文字读写
 */
public class ClipboardUtils {

    public static boolean hasPrimaryClip(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm != null && cm.hasPrimaryClip();
    }

    /**
     * 剪贴板第一项的文字, 没有时返回null
     */
    public static String getPrimaryClip(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm == null ? null : cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return null;
        // coerceToText turns non-text items, such as a URI or an intent, into text, so this still
        // returns something for them.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    public static void setPrimaryClip(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is stored under the label "text"; with no clipboard service the call silently
        // does nothing.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
