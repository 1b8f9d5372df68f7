/*
 * An ImageView that makes its measured size follow the drawable's aspect ratio after the normal
 * measure pass. If only one side is exact, it derives the other side within its spec. Otherwise it
 * shrinks the longer side to match the ratio.
 */
package com.garlatro.sticker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 测量时保持图片宽高比的 ImageView: 只定了一边时按比例算另一边, 两边都定或都不定时缩进给定范围内
 */
public class KeepRatioImageView extends AppCompatImageView {

    public KeepRatioImageView(Context context) {
        this(context, null);
    }

    public KeepRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Without a drawable, or with one that has no intrinsic size, the normal measurement
        // stands.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        boolean exactWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        boolean exactHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        if (exactWidth && !exactHeight) {
            // For example, a 200x100 drawable gives ratio 2, so an exact width of 300 asks for a
            // height of 150, which resolveSize caps by the height spec.
            height = resolveSize(Math.round(width / ratio), heightMeasureSpec);
        } else if (exactHeight && !exactWidth) {
            width = resolveSize(Math.round(height * ratio), widthMeasureSpec);
        } else if (width > height * ratio) {
            width = Math.round(height * ratio);
        } else {
            height = Math.round(width / ratio);
        }
        setMeasuredDimension(width, height);
    }
}
