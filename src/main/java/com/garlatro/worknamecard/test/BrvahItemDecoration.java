/*
 * Wraps another ItemDecoration for a BaseQuickAdapter list and forwards both draw passes to it
 * unchanged. Offsets that the wrapped decoration gives a header view are kept in headerRect, and
 * the header itself gets an empty rect. The next data item at p == 0 takes the kept offsets.
 * Offsets for views past the data range move the same way through footerRect to the item at p ==
 * count - 1. Because these fields carry state from one getItemOffsets call to the next, the result
 * depends on the order in which RecyclerView measures the views.
 */
package com.garlatro.worknamecard.test;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class BrvahItemDecoration extends RecyclerView.ItemDecoration {
    private RecyclerView.ItemDecoration mItemDecoration;
    private Rect footerRect, headerRect;
    private Rect temp = new Rect();

    private BrvahItemDecoration(RecyclerView.ItemDecoration mItemDecoration) {
        this.mItemDecoration = mItemDecoration;
    }

    /**
     * The constructor is private, so this factory is the only way to build a wrapper.
     */
    public static BrvahItemDecoration delegate(RecyclerView.ItemDecoration itemDecoration) {
        return new BrvahItemDecoration(itemDecoration);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        final int count = ((BaseQuickAdapter) parent.getAdapter()).getData().size();
        final int headerLayoutCount = ((BaseQuickAdapter) parent.getAdapter()).getHeaderLayoutCount();
        final int footerLayoutCount = ((BaseQuickAdapter) parent.getAdapter()).getFooterLayoutCount();
        // p is the index in the data list. With 2 headers, adapter position 2 gives p = 0, and
        // both header views give p < 0.
        final int p = itemPosition - headerLayoutCount;
        // A kept rect is cleared once applied, so it reaches at most one item.
        if (p == 0 && headerRect != null) {
            outRect.set(headerRect);
            headerRect = null;
        } else if (p == (count - 1) && footerRect != null) {
            outRect.set(footerRect);
            footerRect = null;
        } else {
            mItemDecoration.getItemOffsets(outRect, view, parent, state);
        }

        // This check runs after the offsets are filled. A header first asks the wrapped
        // decoration, then hands the result on and keeps no space for itself.
        if (p < 0) {//header
            headerRect = new Rect(outRect);
            outRect.setEmpty();
        } else if (p > count) {//footer
            footerRect = new Rect(outRect);
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        mItemDecoration.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        mItemDecoration.onDrawOver(c, parent, state);
    }
}
