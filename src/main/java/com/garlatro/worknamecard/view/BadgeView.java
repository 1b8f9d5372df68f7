/*
 * A FrameLayout whose shorter constructors pass null attributes and a zero default style down to
 * the three-argument constructor, which only calls the superclass.
 */
package com.garlatro.worknamecard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BadgeView extends FrameLayout
{

    public BadgeView(Context context)
    {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * onDraw only delegates to FrameLayout, so the view draws exactly as its parent class does.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }
}
