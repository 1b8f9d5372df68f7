/*
 * Zooms and pans an image by managing its own Matrix in ScaleType.MATRIX. reset computes a
 * fit-center matrix and records its scale as mBaseScale, and zoom is always the current matrix
 * scale divided by that base. Pinches and double taps go through zoomBy, drags through
 * postTranslate, and both end in applyMatrix, which re-centres the image or pulls it back so no
 * gap opens at an edge. Any new drawable or size change calls reset, which discards the current
 * zoom.
 */
package com.garlatro.worknamecard.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可双指缩放、拖动的图片。初始按 FIT_CENTER 显示; 单击触发 OnClickListener, 双击放大/还原。
 */
public class PinchImageView extends AppCompatImageView {
    /**
     * Upper limit on zoom relative to the fit-center scale, not on the raw matrix scale.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * Factor a double tap asks zoomBy for; zoomBy still clamps it against MAX_SCALE.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Null while the super constructor runs, which may already set a drawable.
     */
    private Matrix mMatrix;
    /**
     * Scale of the fit-center matrix; zoom is measured relative to it.
     */
    private float mBaseScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Created before reset at the end of the constructor, which would otherwise fail on a null
        // matrix.
        mMatrix = new Matrix();
        // MATRIX makes ImageView draw with the matrix given to setImageMatrix instead of fitting
        // the image itself.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags pan only while zoomed; at fit scale the gesture is consumed but the image
                // stays still.
                if (isZoomed()) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are confirmed only once a double tap is ruled out, so a double tap
                // never also fires the click listener.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isZoomed()) {
                    reset();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
        // The view usually has no size yet, so this only sets an identity matrix; onSizeChanged
        // redoes it with real dimensions.
        reset();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mMatrix != null) {
            // Every new image starts unzoomed at fit-center.
            reset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any resize discards the current zoom and refits the image to the new bounds.
        reset();
    }

    /**
     * 还原到初始的 FIT_CENTER 显示
     */
    public void reset() {
        // Falls back to the identity matrix with base scale 1 when there is no drawable, the
        // drawable reports no positive intrinsic size, or the view is not laid out yet.
        Drawable drawable = getDrawable();
        mMatrix.reset();
        mBaseScale = 1f;
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // Example: a 1000x500 image in a 500x500 view maps at scale 0.5 to 500x250, shifted
            // down (500-250)/2 = 125, so mBaseScale becomes 0.5.
            mMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            mBaseScale = getMatrixScale();
        }
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed (or pinching) a pager around must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(isZoomed() || event.getPointerCount() > 1);
        }
        // Always claims the event, so the later moves and the up of a gesture keep arriving here.
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        // Example: at zoom 3, a factor of 2 is clamped to 4/3 so zoom stops at 4, and a factor of
        // 0.2 is raised to 1/3 so zoom stops at 1.
        float zoom = getZoom();
        // Keeps the zoom between 1 (fit) and MAX_SCALE.
        factor = Math.max(1f / zoom, Math.min(factor, MAX_SCALE / zoom));
        // Scaling around the focus keeps the point under the fingers fixed; applyMatrix then
        // corrects any edge gap this opens.
        mMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Keeps the image inside the view: centred on an axis it does not fill, with no gap at the
     * edges on an axis it overflows.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Maps the image bounds through the matrix to find where the image currently sits in
            // view coordinates.
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mMatrix.mapRect(rect);
            // Posted after the scale or pan, so the correction is applied in view coordinates.
            mMatrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(mMatrix);
    }

    /**
     * Returns the shift along one axis. With size 500: a span 50..350 fits, so it moves by
     * (500-300)/2-50 = 50; a span 20..620 overflows with a gap at the start, so it moves by -20; a
     * span -300..300 leaves a gap at the end, so it moves by 200.
     */
    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    /**
     * 1.01 rather than 1 absorbs float rounding after clamps, so an image at or clamped to fit
     * scale counts as not zoomed.
     */
    private boolean isZoomed() {
        return getZoom() > 1.01f;
    }

    private float getZoom() {
        return getMatrixScale() / mBaseScale;
    }

    /**
     * Reading only MSCALE_X is enough because this class only ever scales uniformly and
     * translates, so the X scale stands for both axes.
     */
    private float getMatrixScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
