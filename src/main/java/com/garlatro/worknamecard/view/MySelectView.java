/*
 * A FrameLayout whose shorter constructors pass null attributes and a zero default style to the
 * three-argument one. That constructor only calls the superclass, so the listener, text and
 * spinner fields stay null.
 */
package com.garlatro.worknamecard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class MySelectView extends FrameLayout {
    private AdapterView.OnItemSelectedListener listener;
    private TextView showTextView;
    private Spinner spinner;

    public MySelectView(Context context) {
        this(context, null);
    }

    public MySelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
