/*
 * Replaces a text range with a drawable resource. getDrawable loads it once and fixes its bounds
 * at height mSize. draw reads those bounds to place it: centred on the text for ALIGN_BASELINE,
 * resting on the line bottom otherwise.
 */
package com.garlatro.emojicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.DynamicDrawableSpan;

/**
 * 显示为表情图片的文字片段. 图片高为 size, 宽按图片比例; 按基线对齐时图片与文字的竖直中心对齐
 */
public class EmojiconSpan extends DynamicDrawableSpan {
    private final Context mContext;
    private final int mResourceId;
    private final int mSize;
    private final int mTextSize;
    private Drawable mDrawable;

    public EmojiconSpan(Context context, int resourceId, int size, int alignment, int textSize) {
        super(alignment);
        mContext = context;
        mResourceId = resourceId;
        mSize = size;
        mTextSize = textSize;
    }

    @Override
    public Drawable getDrawable() {
        if (mDrawable == null) {
            mDrawable = ContextCompat.getDrawable(mContext, mResourceId);
            int intrinsicWidth = mDrawable.getIntrinsicWidth();
            int intrinsicHeight = mDrawable.getIntrinsicHeight();
            // Keeps the aspect ratio: a 64x48 image at size 24 is 24*64/48 = 32 wide. If either
            // intrinsic size is unknown, the image is square.
            int width = intrinsicWidth > 0 && intrinsicHeight > 0 ? mSize * intrinsicWidth / intrinsicHeight : mSize;
            mDrawable.setBounds(0, 0, width, mSize);
        }
        return mDrawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        int transY;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // 文字主体的中心约在基线上方 0.4 个字号处; 图片不超出本行
            transY = y - Math.round(mTextSize * 0.4f) - height / 2;
            transY = Math.max(top, Math.min(transY, bottom - height));
        } else {
            transY = bottom - height;
        }
        // save/restore undo the translate for whatever the canvas draws next.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
