/*
 * Keeps emoji images in an editable text field in step with its content. init reads size,
 * alignment and the system-default flag from the Emojicon styleable, sets mReady, then runs a
 * first pass. After that every onTextChanged calls updateEmojis. updateEmojis strips all
 * EmojiconSpans and hands the whole Editable to EmojiconHandler, then to QQEmojiconHandler.
 */
package com.garlatro.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;

/**
 * 输入框: 文字变化后把表情字符和 "[微笑]" 这类表情名显示为图片; 属性同 EmojiconTextView
 */
public class EmojiconEditText extends AppCompatEditText {
    private int mEmojiconSize;
    private int mEmojiconAlignment;
    private int mEmojiconTextSize;
    private boolean mUseSystemDefault = false;
    private boolean mReady;

    public EmojiconEditText(Context context) {
        super(context);
        init(null);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Both sizes start from the current text size. Only mEmojiconSize can be overridden by the
        // emojiconSize attribute; mEmojiconTextSize always keeps the text size.
        mEmojiconTextSize = (int) getTextSize();
        mEmojiconSize = (int) getTextSize();
        // Alignment defaults to 1 when no attributes are given, the same default used when the
        // attribute is absent.
        mEmojiconAlignment = 1;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
            mEmojiconAlignment = a.getInt(R.styleable.Emojicon_emojiconAlignment, 1);
            mUseSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, false);
            a.recycle();
        }
        mReady = true;
        updateEmojis();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造期间也会回调这里, 那时尺寸尚未读取
        if (mReady) updateEmojis();
    }

    /**
     * 先去掉旧的表情片段再整段重新识别, 避免片段重复叠加
     */
    private void updateEmojis() {
        Editable text = getText();
        if (text == null) return;
        for (EmojiconSpan span : text.getSpans(0, text.length(), EmojiconSpan.class)) {
            text.removeSpan(span);
        }
        // Start 0 with length -1 tells EmojiconHandler to scan the whole text up to its end.
        EmojiconHandler.addEmojis(getContext(), text, mEmojiconSize, mEmojiconAlignment, mEmojiconTextSize,
                0, -1, mUseSystemDefault);
        QQEmojiconHandler.addEmojis(getContext(), text, mEmojiconSize, mEmojiconAlignment, mEmojiconTextSize);
    }
}
