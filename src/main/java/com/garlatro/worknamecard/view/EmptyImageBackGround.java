/*
 * Shows an empty-state panel made of a message, an optional image above it and an optional
 * learn-more button. The constructor reads the emptyMsg attribute and inflates background_empty
 * into this view. setEmptyImage and setMsg change the message area, and setLearnMoreListener
 * reveals the button and supplies its click handler.
 */
package com.garlatro.worknamecard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlatro.worknamecard.R;

public class EmptyImageBackGround extends RelativeLayout {
    private int resId;
    private String msg;
    private TextView mEmptyText;
    private View layout;
    private Button learnMore;
    private OnClickListener learnMoreListener;

    public EmptyImageBackGround(Context context) {
        this(context, null);
    }

    public EmptyImageBackGround(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyImageBackGround(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyImageBackGround);
        msg = typedArray.getString(R.styleable.EmptyImageBackGround_emptyMsg);
        typedArray.recycle();
        layout = LayoutInflater.from(context).inflate(R.layout.background_empty, this, true);
        mEmptyText = (TextView) findViewById(R.id.text_empty);
        // A missing or empty emptyMsg keeps the text defined in the layout.
        if (!TextUtils.isEmpty(msg)) {
            mEmptyText.setText(msg);
        }
        learnMore = (Button) findViewById(R.id.btn_learn_more);
        // The button's listener forwards to learnMoreListener at click time, so the handler can be
        // set or replaced later; until then, clicks do nothing.
        learnMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (learnMoreListener != null) {
                    learnMoreListener.onClick(v);
                }
            }
        });
    }

    //设置显示图像
    public void setEmptyImage(int resId) {
        // resId starts at 0, so passing the same id twice does no work, and passing 0 before any
        // image returns without loading anything.
        if (this.resId == resId) {
            return;
        }
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables does not size the drawable itself, so its bounds are set here from
        // its minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //代表上方
        mEmptyText.setCompoundDrawables(null, drawable, null, null);
        this.resId = resId;
        requestLayout();
    }

    public void setMsg(String msg) {
        this.mEmptyText.setText(msg);
    }


    public void setLearnMoreListener(OnClickListener learnMoreListener) {
        // The button becomes visible even if the listener is null; clicks then do nothing.
        this.learnMore.setVisibility(VISIBLE);
        this.learnMoreListener = learnMoreListener;
    }
}
