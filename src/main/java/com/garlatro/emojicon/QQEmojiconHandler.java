/*
 * Finds bracketed tokens such as [abc] made of ASCII letters, digits or CJK ideographs. It looks
 * each one up in sQQEmojiNameMap to get a name, then looks the name up in sQQEmojiMap to get a
 * drawable id, and covers the token with an EmojiconSpan.
 */
package com.garlatro.emojicon;

import android.content.Context;
import android.text.Spannable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QQEmojiconHandler {
    private static final String QQ_EMOJI_REGEX = "\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]";

    public static void addEmojis(Context context, Spannable text, int emojiSize, int emojiAlignment, int textSize) {
        if (text == null) {
            return;
        }
        Matcher m = Pattern.compile(QQ_EMOJI_REGEX).matcher(text);
        String group;
        // find(searchStart) resets the matcher and searches from the previous match's end. A
        // continue still runs the update, so unknown tokens are passed over, not matched again.
        // For example, in "a[x][y]" the first match spans 1..4, and the next search starts at 4
        // and finds [y].
        for (int searchStart = 0; m.find(searchStart); searchStart = m.end()) {
            group = m.group(0);
            if(!EmojiConfig.sQQEmojiNameMap.containsKey(group)){
                continue;
            }
            String name = EmojiConfig.sQQEmojiNameMap.get(group);
            if(!EmojiConfig.sQQEmojiMap.containsKey(name)){
                continue;
            }
            int drawableId = EmojiConfig.sQQEmojiMap.get(name);
            int startIndex = text.toString().indexOf(group, searchStart);
            int endIndex = startIndex + group.length();
            // Ids of zero or below get no span.
            if (drawableId > 0) {
                text.setSpan(new EmojiconSpan(context, drawableId, emojiSize, emojiAlignment, textSize), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
