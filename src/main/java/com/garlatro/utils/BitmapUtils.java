/*
 * Draws views into ARGB_8888 bitmaps and computes the size an image is shown at under an ImageView
 * scale type. The draw helper for detached views first measures and lays out the view, then reuses
 * the draw helper for attached views.
 */
package com.garlatro.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

/**
 * 把View画成Bitmap, 以及按 ScaleType 计算图片显示尺寸
 */
public class BitmapUtils {

    /**
     * 已布局(已加入界面)的View按当前宽高绘制
     */
    public static Bitmap getBitmapByViewHadAdd(View view) {
        // createBitmap rejects zero sizes, so a view not yet laid out still gives a 1x1 bitmap
        // instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 未加入界面的View: 按其 LayoutParams 的宽高(没有则按内容)测量并布局后绘制
     */
    public static Bitmap getBitmapByViewNotAdd(View view) {
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative values, so they fall through to UNSPECIFIED,
        // and the view is then measured by its content.
        int widthSpec = lp != null && lp.width > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        // Laying out at 0,0 is required, because draw uses the laid-out bounds.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return getBitmapByViewHadAdd(view);
    }

    /**
     * 源尺寸放进目标框后的显示尺寸 {宽, 高}. FIT_* 等比缩放至刚好放下; CENTER_INSIDE 只缩小不放大;
     * CENTER_CROP 等比铺满; FIT_XY 为目标尺寸; 其余保持源尺寸
     */
    public static float[] scaleTypeSize(int srcW, int srcH, int dstW, int dstH, ImageView.ScaleType scaleType) {
        if (srcW <= 0 || srcH <= 0) return new float[]{0, 0};
        // For example, a 400x200 source in a 100x100 box has fit = min(0.25, 0.5) = 0.25 and is
        // shown at 100x50.
        float fit = Math.min((float) dstW / srcW, (float) dstH / srcH);
        float scale;
        switch (scaleType) {
            case FIT_CENTER:
            case FIT_START:
            case FIT_END:
                scale = fit;
                break;
            case CENTER_INSIDE:
                // A 50x50 source in a 100x100 box stays 50x50 here, while FIT_CENTER would scale
                // it to 100x100.
                scale = Math.min(fit, 1f);
                break;
            case CENTER_CROP:
                // CENTER_CROP takes the larger ratio, so the 400x200 source becomes 200x100 and
                // overflows the box on one side.
                scale = Math.max((float) dstW / srcW, (float) dstH / srcH);
                break;
            case FIT_XY:
                return new float[]{dstW, dstH};
            // CENTER and MATRIX land here and keep the source size.
            default:
                scale = 1f;
                break;
        }
        return new float[]{srcW * scale, srcH * scale};
    }
}
