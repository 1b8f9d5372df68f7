/*
 * Sizes itself to the poster ratio in onMeasure and lets a ViewDragHelper move any child but the
 * first. Touches flow from onInterceptTouchEvent and onTouchEvent into the helper. Its callback
 * clamps positions to the layout bounds and, on release, writes the final position into the
 * child's FrameLayout margins, so the next layout pass keeps it there.
 */
package com.garlatro.worknamecard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 海报画布: 按海报宽高比取最大尺寸 (见 {@link #setRatio(float)}); 第一个子 View 是海报背景,
 * 其余子 View (二维码块) 可拖动, 松手后位置记入 margin。
 */
public class QRCodeLayout extends FrameLayout {
    /**
     * Width divided by height; 0 lets the layout params decide the size.
     */
    private float mRatio = 0f;
    private final ViewDragHelper mDragHelper;

    public QRCodeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Index 0, the background, can never be captured; every later child is draggable.
                return indexOfChild(child) > 0;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Clamps left to 0..(layout width minus child width) so the child stays fully
                // inside; a child wider than the layout gets a negative upper bound and is pinned
                // at 0.
                return Math.max(0, Math.min(left, getWidth() - child.getWidth()));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Same clamp vertically: top stays between 0 and layout height minus child height.
                return Math.max(0, Math.min(top, getHeight() - child.getHeight()));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth() - child.getWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight() - child.getHeight();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Margins keep the dropped position through later layout passes.
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // TOP|LEFT gravity makes the margins measure from the top-left corner, matching
                // getLeft and getTop.
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                lp.leftMargin = child.getLeft();
                lp.topMargin = child.getTop();
                // Clears right and bottom margins so they don't shrink the room measured for the
                // child on the next pass.
                lp.rightMargin = 0;
                lp.bottomMargin = 0;
                child.setLayoutParams(lp);
            }
        });
    }

    /**
     * @param ratio 海报的宽/高
     */
    public void setRatio(float ratio) {
        mRatio = ratio;
        // requestLayout re-runs onMeasure so the new ratio takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a ratio of 0 or below, the incoming specs pass through unchanged.
        if (mRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Largest box of the poster's ratio that fits the space offered.
            if (height == 0 || (float) width / height < mRatio) {
                height = Math.round(width / mRatio);
            } else {
                width = Math.round(height * mRatio);
            }
            // EXACTLY forces FrameLayout to take these sizes and measure its children against
            // them.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the helper take the gesture from a child once a drag on a draggable child starts.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Always true so the helper sees the whole gesture, including the moves after the down.
        return true;
    }
}
