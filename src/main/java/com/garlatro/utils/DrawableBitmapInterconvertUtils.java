/*
 * Encodes any Drawable as PNG bytes, reusing a bitmap it already holds or else rendering it onto a
 * new canvas.
 */
package com.garlatro.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * Drawable 与字节数据的转换
 */
public class DrawableBitmapInterconvertUtils {

    /**
     * 转为 png 字节数据; 没有固有尺寸的 Drawable(如纯色)按 1x1 绘制; drawable 为null时返回null
     */
    public static byte[] drawableToByteArray(Drawable drawable) {
        if (drawable == null) return null;
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A size of -1 or 0 from a drawable with no intrinsic size is raised to 1, which
            // createBitmap needs.
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Drawables paint into their bounds, so without setBounds nothing would be drawn onto
            // the canvas.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
