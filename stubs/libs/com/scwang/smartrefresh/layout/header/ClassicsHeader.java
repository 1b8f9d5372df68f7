// Stand-in for the SmartRefreshLayout library 1.0.x (com.scwang.smartrefresh.layout), written from
// the app's calls.
package com.scwang.smartrefresh.layout.header;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Arrow (or spinner while refreshing) beside a title and a last-update line; the two texts sit in
 * a vertical LinearLayout. The last update time is kept in preferences.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    public static final String KEY_LAST_UPDATE_TIME = "LAST_UPDATE_TIME";
    private static final String TEXT_PULL = "下拉可以刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";

    protected TextView mTitleText;
    protected TextView mLastUpdateText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected ArrowDrawable mArrowDrawable;
    protected ProgressDrawable mProgressDrawable;
    protected Date mLastTime;
    protected DateFormat mFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);
    protected SharedPreferences mShared;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    private ObjectAnimator mSpin;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout attributes go only to LinearLayout. The library's own header attributes, such as
        // accent and primary colour, are not read here.
        initView(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        int icon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mArrowDrawable = new ArrowDrawable();
        mArrowView = new ImageView(context);
        mArrowView.setImageDrawable(mArrowDrawable);
        addView(mArrowView, new LayoutParams(icon, icon));
        mProgressDrawable = new ProgressDrawable();
        mProgressView = new ImageView(context);
        mProgressView.setImageDrawable(mProgressDrawable);
        mProgressView.setVisibility(GONE);
        addView(mProgressView, new LayoutParams(icon, icon));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(16);
        mTitleText.setText(TEXT_PULL);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(12);
        texts.addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        texts.addView(mLastUpdateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams textsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textsParams.leftMargin = icon;
        addView(texts, textsParams);

        mShared = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
        mLastTime = new Date(mShared.getLong(KEY_LAST_UPDATE_TIME, System.currentTimeMillis()));
        mLastUpdateText.setText(mFormat.format(mLastTime));
        setAccentColor(0xff666666);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setAccentColor(colors[1]);
        }
    }

    @Override
    public void onRefreshing(boolean refreshing, boolean success) {
        mArrowView.setVisibility(refreshing ? GONE : VISIBLE);
        mProgressView.setVisibility(refreshing ? VISIBLE : GONE);
        // Only the pull and refreshing texts exist here, so there is no release hint and a failed
        // refresh shows the pull text again. The library's header also has release, finished and
        // failed texts.
        mTitleText.setText(refreshing ? TEXT_REFRESHING : TEXT_PULL);
        if (refreshing) {
            mSpin = ObjectAnimator.ofFloat(mProgressView, "rotation", 0, 360);
            mSpin.setDuration(1000);
            mSpin.setRepeatCount(ValueAnimator.INFINITE);
            mSpin.start();
        } else {
            if (mSpin != null) {
                mSpin.cancel();
            }
            if (success) {
                setLastUpdateTime(new Date());
            }
        }
    }

    public ClassicsHeader setProgressBitmap(Bitmap bitmap) {
        mProgressDrawable = null;
        mProgressView.setImageBitmap(bitmap);
        return this;
    }

    public ClassicsHeader setProgressDrawable(Drawable drawable) {
        mProgressDrawable = null;
        mProgressView.setImageDrawable(drawable);
        return this;
    }

    public ClassicsHeader setProgressResource(@DrawableRes int resId) {
        mProgressDrawable = null;
        mProgressView.setImageResource(resId);
        return this;
    }

    public ClassicsHeader setArrowBitmap(Bitmap bitmap) {
        mArrowDrawable = null;
        mArrowView.setImageBitmap(bitmap);
        return this;
    }

    public ClassicsHeader setArrowDrawable(Drawable drawable) {
        mArrowDrawable = null;
        mArrowView.setImageDrawable(drawable);
        return this;
    }

    public ClassicsHeader setArrowResource(@DrawableRes int resId) {
        mArrowDrawable = null;
        mArrowView.setImageResource(resId);
        return this;
    }

    public ClassicsHeader setLastUpdateTime(Date time) {
        mLastTime = time;
        mLastUpdateText.setText(mFormat.format(time));
        if (mShared != null && !isInEditMode()) {
            mShared.edit().putLong(KEY_LAST_UPDATE_TIME, time.getTime()).apply();
        }
        return this;
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        mFormat = format;
        mLastUpdateText.setText(mFormat.format(mLastTime));
        return this;
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    public ClassicsHeader setAccentColor(int color) {
        if (mArrowDrawable != null) {
            mArrowDrawable.parserColors(color);
        }
        if (mProgressDrawable != null) {
            mProgressDrawable.setColor(color);
        }
        mTitleText.setTextColor(color);
        mLastUpdateText.setTextColor((color & 0xffffff) | 0x99000000);
        return this;
    }
}
