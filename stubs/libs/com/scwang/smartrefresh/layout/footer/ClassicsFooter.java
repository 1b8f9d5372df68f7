// Stand-in for the SmartRefreshLayout library 1.0.x (com.scwang.smartrefresh.layout), written from
// the app's calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/** One line of text below the content: pull hint, or loading while the app loads more. */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    private final TextView mTitleText;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(16);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setText("上拉加载更多");
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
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
            mTitleText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onLoading(boolean loading) {
        // Only the pull and loading texts exist here. The library's footer also shows release,
        // finished, failed and no-more-data texts.
        mTitleText.setText(loading ? "正在加载..." : "上拉加载更多");
    }
}
