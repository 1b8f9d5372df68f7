/*
 * An EditText that picks its own font size so the typed text fits its content area. Any change of
 * size or text, or turning the switch back on, leads to fitText. fitText binary-searches font
 * sizes between the two limits and uses fits to test each size.
 */
package com.garlatro.sticker;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 文字大小自动适应自身大小的输入框: 取能让每一行都放得下宽度、排版后的文字放得下高度的最大字号(8sp 到 112sp).
 * TextViewCompat.setAutoSizeTextTypeWithDefaults(view, AUTO_SIZE_TEXT_TYPE_NONE) 关闭自动调整(Android 8.1 起经此方法传入),
 * 之后 setTextSize 设定的字号保持不变.
 */
public class AutoSizingEditText extends AppCompatEditText {
    /**
     * Only setAutoSizeTextTypeWithDefaults changes this switch; while it is off, fitText returns
     * at once.
     */
    private boolean mAutoSize = true;
    private float mMinTextSize;
    private float mMaxTextSize;

    public AutoSizingEditText(Context context) {
        this(context, null);
    }

    public AutoSizingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 112, getResources().getDisplayMetrics());
    }

    @Override
    public void setAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
        // EditText 不支持系统的自动字号, 这里只记录开关
        mAutoSize = autoSizeTextType != AUTO_SIZE_TEXT_TYPE_NONE;
        if (mAutoSize) fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 布局过程中不改字号, 放到下一帧
        post(new Runnable() {
            @Override
            public void run() {
                fitText();
            }
        });
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造期间字段尚未初始化(mMaxTextSize 为0), 此时不调整
        if (mMaxTextSize > 0) fitText();
    }

    private void fitText() {
        if (!mAutoSize) return;
        // Compound padding also counts any drawables beside the text, so this is the area the text
        // can really use.
        int availableWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int availableHeight = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first layout the size is 0, so nothing is fitted yet; onSizeChanged fits it
        // later.
        if (availableWidth <= 0 || availableHeight <= 0) return;
        // The -1 limit keeps trailing empty lines, so a final newline still counts as a line
        // toward the height.
        String[] lines = String.valueOf(getText()).split("\n", -1);
        // Measuring on a copy leaves the view's own paint at its current size during the search.
        TextPaint paint = new TextPaint(getPaint());
        float low = mMinTextSize;
        float high = mMaxTextSize;
        // low always holds a size that fits, or the minimum if none does. For example, at density
        // 2 the range 16–224 px closes to 0.5 px in 9 tests.
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            if (fits(paint, mid, lines, availableWidth, availableHeight)) {
                low = mid;
            } else {
                high = mid;
            }
        }
        // Setting the size only when it changes by half a pixel or more avoids another relayout
        // over rounding noise.
        if (Math.abs(getTextSize() - low) >= 0.5f) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
        }
    }

    private boolean fits(TextPaint paint, float size, String[] lines, int width, int height) {
        CharSequence text = getText();
        paint.setTextSize(size);
        for (String line : lines) {
            // Each line is checked on its own because a layout would wrap a line that is too wide
            // instead of reporting it, so without this check long lines would only grow in height.
            if (paint.measureText(line) > width) return false;
        }
        // 按该字号实际排版的高度: Android 9 起中文等回退字体的行高计入行距, 比自身字体的行高高
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The layout uses the view's own spacing and font padding, so its height matches what
            // the view will really draw.
            return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier()).setIncludePad(getIncludeFontPadding())
                    .setUseLineSpacingFromFallbacks(isFallbackLineSpacing()).build().getHeight() <= height;
        }
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getHeight() <= height;
    }
}
