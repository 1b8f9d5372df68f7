// Stand-in for the SmartRefreshLayout library 1.0.x (com.scwang.smartrefresh.layout), written from
// the app's calls.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A downward arrow in one colour. */
public class ArrowDrawable extends Drawable {
    /**
     * Draws an arrow as three round-capped lines sized from bounds width: stroke and end insets
     * are width/10, head arms start width/4 in and width/3 up.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArrowDrawable() {
        paint.setColor(0xff666666);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Uses the first colour. */
    public void parserColors(int... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float w = b.width();
        paint.setStrokeWidth(w / 10);
        canvas.drawLine(cx, b.top + w / 10, cx, b.bottom - w / 10, paint);
        canvas.drawLine(b.left + w / 4, b.bottom - w / 3, cx, b.bottom - w / 10, paint);
        canvas.drawLine(b.right - w / 4, b.bottom - w / 3, cx, b.bottom - w / 10, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
