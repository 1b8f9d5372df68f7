/*
 * A bar whose width is screenWidth / divide and whose start margin places it under one of the
 * equal slots. Every setter stores its value and calls changeLayoutParams, which requests a layout
 * and applies the width and margin in a one-shot global-layout listener. The constructor reads the
 * divide attribute and the display width, then on the first layout calls init to capture the
 * view's MarginLayoutParams. The parent must therefore supply margin layout params, and divide
 * must stay at least 1 because it is a divisor.
 */
package com.garlatro.worknamecard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.garlatro.worknamecard.R;

public class UnderlineView extends View {
    private ViewGroup.MarginLayoutParams layoutParams;
    private int screenWidth = 0;// 这里取屏幕宽度
    private int divide = 3;// 几等分
    private int marginStart = 0;// 向右偏移的距离

    /**
     * Underline will occupy the length of {@code screenWidth / divide}
     * and move rightwards {@code marginStart} pixels
     *
     * @param screenWidth Screen width.
     * @param divide      How many parts should the {@code screenWidth} be
     * @param marginStart Underline will move rightwards {@code marginStart} pixels
     */
    public void init(int screenWidth, @IntRange(from = 1) int divide, int marginStart) {
        // The cast requires the parent layout to give this view MarginLayoutParams; the reference
        // is kept and changed in place later.
        layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        this.screenWidth = screenWidth;
        this.divide = divide;
        this.marginStart = marginStart;
        changeLayoutParams();
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        changeLayoutParams();
    }

    public int getDivide() {
        return divide;
    }

    public void setDivide(@IntRange(from = 1) int divide) {
        this.divide = divide;
        changeLayoutParams();
    }

    public int getMarginStart() {
        return marginStart;
    }

    public void setMarginStart(int position) {
        // Converts a slot index to pixels, multiplying before dividing so integer precision is
        // kept; position 1 with width 1080 and divide 3 gives 360.
        this.marginStart = position * screenWidth / divide;
        changeLayoutParams();
    }

    public UnderlineView(Context context) {
        this(context, null);
    }

    public UnderlineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UnderlineView);
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int index = array.getIndex(i);
            switch (index) {
                case R.styleable.UnderlineView_divide:
                    divide = array.getInteger(index, divide);
                    break;
            }
        }
        array.recycle();
        // Uses the full display width, the same basis that TabView's adapter uses for item widths,
        // so the bar lines up with the tabs.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout params exist only once the view is in a laid-out hierarchy, so init is
                // deferred to the first layout pass and the listener then removes itself.
                UnderlineView.this.init(screenWidth, divide, marginStart);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    public void changeLayoutParams() {
        // Requesting a layout ensures a layout pass runs, so the listener below fires even when
        // nothing else changes.
        requestLayout();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                UnderlineView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutParams.width = screenWidth / divide;
                layoutParams.setMargins(marginStart, 0, 0, 0);
                setLayoutParams(layoutParams);
            }
        });
    }
}
