/*
 * Builds a fixed row in code rather than from XML: the constructor styles the LinearLayout and
 * adds two TextViews, a weighted label and a fixed arrow. Only android:text is read from the
 * layout attributes, and clicks go to whatever listener the caller sets, since the row is made
 * clickable.
 */
package com.garlatro.worknamecard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.utils.DensityUtil;

/**
 * 可点击的一行导航: 左边文字 (取 android:text, 没有则用默认文字), 右边箭头。
 * 查看其他员工的客户列表时, 用来跳到管理后台。
 */
public class NavigationRow extends LinearLayout {

    public NavigationRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp and converted to pixels, so the 44 dp minimum height and 15 dp
        // side padding look the same at any screen density.
        setMinimumHeight(DensityUtil.dip2px(44));
        int padding = DensityUtil.dip2px(15);
        setPadding(padding, 0, padding, 0);
        setBackgroundColor(Color.WHITE);
        setClickable(true);

        // Requests only android:text, so index 0 below is that attribute; recycle hands the array
        // back once the text is read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();

        TextView label = new TextView(context);
        label.setText(TextUtils.isEmpty(text) ? "在管理后台查看更多" : text);
        label.setTextColor(0xFF333333);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 lets the label take all the space the arrow leaves, which pushes
        // the arrow to the right edge.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView arrow = new TextView(context);
        arrow.setText("›");
        arrow.setTextColor(0xFF999999);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
