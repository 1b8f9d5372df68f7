/*
 * An AppCompatImageView subclass that adds no behaviour of its own; its constructors chain to the
 * three-argument form with null attributes and a default style attribute of 0.
 */
package com.garlatro.worknamecard.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class WrapImageView extends AppCompatImageView {
    public WrapImageView(Context context) {
        this(context, null);
    }

    public WrapImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
