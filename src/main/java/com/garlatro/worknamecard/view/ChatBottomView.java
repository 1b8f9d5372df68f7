/*
 * A FrameLayout whose one- and two-argument constructors forward null attributes and a zero
 * default style to the three-argument constructor; that constructor only calls the superclass and
 * leaves child null.
 */
package com.garlatro.worknamecard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ChatBottomView extends FrameLayout {
    private ViewGroup child;

    public ChatBottomView(Context context) {
        this(context, null);
    }

    public ChatBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
