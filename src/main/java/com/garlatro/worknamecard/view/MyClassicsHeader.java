/*
 * Extends SmartRefreshLayout's ClassicsHeader. Every constructor shrinks the last-update text to 0
 * by 0 so it takes no space, though setters still change its text. The image setters drop the
 * library's own arrow or progress drawable when a custom image is set, so setAccentColor then
 * tints only the text. Each override returns MyClassicsHeader so calls can be chained.
 */
package com.garlatro.worknamecard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.DateFormat;
import java.util.Date;

public class MyClassicsHeader extends ClassicsHeader {
    public MyClassicsHeader(Context context) {
        super(context);
        invalidLastUpdateText();//隐藏LastText占据的空间
    }

    private void invalidLastUpdateText() {
        // Gives the text zero width and height instead of hiding it.
        mLastUpdateText.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
    }

    public MyClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        invalidLastUpdateText();
    }

    public MyClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        invalidLastUpdateText();
    }

    @RequiresApi(api = 21)
    public MyClassicsHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        invalidLastUpdateText();
    }

    @Override
    public MyClassicsHeader setProgressBitmap(Bitmap bitmap) {
        // Clearing mProgressDrawable makes setAccentColor skip it, so the custom image keeps its
        // own colours.
        mProgressDrawable = null;
        mProgressView.setImageBitmap(bitmap);
        return this;
    }

    @Override
    public MyClassicsHeader setProgressDrawable(Drawable drawable) {
        mProgressDrawable = null;
        mProgressView.setImageDrawable(drawable);
        return this;
    }

    @Override
    public MyClassicsHeader setProgressResource(@DrawableRes int resId) {
        mProgressDrawable = null;
        mProgressView.setImageResource(resId);
        return this;
    }

    @Override
    public MyClassicsHeader setArrowBitmap(Bitmap bitmap) {
        // Clearing mArrowDrawable has the same effect for the arrow image.
        mArrowDrawable = null;
        mArrowView.setImageBitmap(bitmap);
        return this;
    }

    @Override
    public MyClassicsHeader setArrowDrawable(Drawable drawable) {
        mArrowDrawable = null;
        mArrowView.setImageDrawable(drawable);
        return this;

    }

    @Override
    public MyClassicsHeader setArrowResource(@DrawableRes int resId) {
        mArrowDrawable = null;
        mArrowView.setImageResource(resId);
        return this;
    }

    @Override
    public MyClassicsHeader setLastUpdateTime(Date time) {
        // Stores and formats the time, then saves it as milliseconds under KEY_LAST_UPDATE_TIME,
        // but only when the preferences exist and the view is not shown in the layout editor.
        mLastTime = time;
        mLastUpdateText.setText(mFormat.format(time));
        if (mShared != null && !isInEditMode()) {
            mShared.edit().putLong(KEY_LAST_UPDATE_TIME, time.getTime()).apply();
        }
        return this;
    }

    @Override
    public MyClassicsHeader setTimeFormat(DateFormat format) {
        mFormat = format;
        // Reformats the stored time at once, so the new format shows without waiting for another
        // update.
        mLastUpdateText.setText(mFormat.format(mLastTime));
        return this;
    }

    @Override
    public MyClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        // Only stores the style.
        mSpinnerStyle = style;
        return this;
    }

    /**
     * 设置颜色类型变化的颜色
     */
    @Override
    public MyClassicsHeader setAccentColor(int color) {
        // The arrow and progress drawables are tinted only if the library's own drawables are
        // still present.
        if (mArrowDrawable != null) {
            mArrowDrawable.parserColors(color);
        }
        if (mProgressDrawable != null) {
            mProgressDrawable.setColor(color);
        }

        mTitleText.setTextColor(color);
        // Keeps the colour's RGB and sets its alpha to 0x99 (about 60%). For example, 0xFF3366CC
        // becomes 0x993366CC.
        mLastUpdateText.setTextColor((color & 0xffffff) | 0x99000000);

        return this;
    }
}
