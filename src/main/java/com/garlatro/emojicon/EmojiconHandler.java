/*
 * Walks a Spannable code point by code point and attaches an EmojiconSpan wherever
 * EmojiConfig.sSoftBanksMap maps the code point to a positive drawable id. It only adds spans, so
 * a caller that rescans text must remove the old spans first.
 */
package com.garlatro.emojicon;

import android.content.Context;
import android.text.Spannable;

/**
 * 把文字中 EmojiConfig.sSoftBanksMap 收录的表情字符替换为图片(EmojiconSpan); 其它字符保持原样
 */
public class EmojiconHandler {

    /**
     * @param start            从第几个字符开始
     * @param length           处理的长度, 负数表示到末尾
     * @param useSystemDefault true 时交给系统字体显示, 不加图片
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int alignment, int textSize,
                                 int start, int length, boolean useSystemDefault) {
        if (useSystemDefault || text == null) return;
        int textLength = text.length();
        // The end is clamped: a negative length, or one that runs past the text, stops at
        // textLength. E.g. start 2 and length 10 on 5 chars gives end 5.
        int end = length < 0 || start + length > textLength ? textLength : start + length;
        int i = Math.max(0, start);
        while (i < end) {
            int codePoint = Character.codePointAt(text, i);
            // Stepping by charCount keeps a surrogate pair together, so a two-char emoji gets one
            // span covering both chars.
            int count = Character.charCount(codePoint);
            Integer drawableId = EmojiConfig.sSoftBanksMap.get(codePoint);
            if (drawableId != null && drawableId > 0) {
                text.setSpan(new EmojiconSpan(context, drawableId, emojiSize, alignment, textSize), i, i + count,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += count;
        }
    }
}
