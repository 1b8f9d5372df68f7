/*
 * Wraps one emoji as a serializable String, built either from a code point, which
 * Character.toChars turns into one or two chars, or from a single char.
 */
package com.garlatro.emojicon.emoji;

import java.io.Serializable;

/**
 * 一个 Unicode 表情字符(可能由两个 char 组成)
 */
public class Emojicon implements Serializable {
    private static final long serialVersionUID = 1L;
    private String emoji;

    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public static Emojicon fromChar(char ch) {
        return new Emojicon(String.valueOf(ch));
    }

    public String getEmoji() {
        return emoji;
    }
}
