/*
 * Sets grid spacing offsets so each of mGridSize columns ends up the same content width. It also
 * fills the gap above every child with mDivider. Column placement comes from the adapter position
 * modulo the column count. mNeedLeftSpacing carries state from one getItemOffsets call to the
 * next, so the middle-column cases assume items are measured in position order within a row.
 */
package com.garlatro.worknamecard.test;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing decoration that also draws a divider above each item
 */
public class ItemDecorationAlbumColumns extends RecyclerView.ItemDecoration {

    /**
     * Reused for each child in onDraw instead of allocating a new Rect per item.
     */
    private final Rect mBounds = new Rect();
    private int mSizeGridSpacingPx;
    private int mGridSize;
    private Drawable mDivider;
    private boolean mNeedLeftSpacing = false;

    /**
     * divider color as param
     */
    public ItemDecorationAlbumColumns(int sizeGridSpacingPx, int pGridSize, int color) {
        mSizeGridSpacingPx = sizeGridSpacingPx;
        mGridSize = pGridSize;
        mDivider = new ColorDrawable(color);
    }

    /**
     * no divider color
     */
    public ItemDecorationAlbumColumns(int sizeGridSpacingPx, int pGridSize) {
        // Colour 0 gives a transparent ColorDrawable, so onDraw still runs but paints nothing
        // visible.
        this(sizeGridSpacingPx, pGridSize, 0);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each column gets width / mGridSize pixels; padding is how much of that a single edge
        // column must give up. For width 1000, spacing 10 and 3 columns: frameWidth = (1000 - 20)
        // / 3 = 326 and padding = 333 - 326 = 7.
        int frameWidth = (int) ((parent.getWidth() -
                (float) (mSizeGridSpacingPx) * (mGridSize - 1)) / mGridSize);
        int padding = parent.getWidth() / mGridSize - frameWidth;
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // The first row gets no top gap. Later rows get the spacing above them, and this is the
        // band onDraw paints.
        if (itemPosition < mGridSize) {
            outRect.top = 0;
        } else {
            outRect.top = mSizeGridSpacingPx;
        }
        if (itemPosition % mGridSize == 0) {
            //最左侧
            outRect.left = 0;
            outRect.right = padding;
            // Tells the next call that its item comes right after a left-edge item.
            mNeedLeftSpacing = true;
        } else if ((itemPosition + 1) % mGridSize == 0) {
            //最右侧
            mNeedLeftSpacing = false;
            outRect.right = 0;
            outRect.left = padding;
        } else if (mNeedLeftSpacing) {
            //紧跟最左侧的中间项
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx - padding;
            // With 3 columns, the item after the left edge also borders the right edge, so both
            // sides use spacing - padding. In the example this gives left 3 and right 3, so gaps
            // are 7 + 3 = 10 on each side.
            if ((itemPosition + 2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - padding;
            } else {
                outRect.right = mSizeGridSpacingPx / 2;
            }
        } else if ((itemPosition + 2) % mGridSize == 0) {
            //紧挨最右侧的中间项
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - padding;
        }else {
            //其余中间项
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }
        outRect.bottom = 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mDivider == null) {
            return;
        }
        c.save();
        final int left;
        final int right;
        // When the list clips to its padding, the divider is kept out of the padded edges.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            final RecyclerView.LayoutParams lp
                    = (RecyclerView.LayoutParams) child.getLayoutParams();
            // top comes from the decorated bounds, which include the top offset, and bottom is the
            // child's top edge less its margin. The divider therefore covers exactly the spacing
            // band, and is empty in the first row. Adding translationY keeps it with children that
            // are moving during animation.
            final int top = mBounds.top
                    + Math.round(ViewCompat.getTranslationY(child));
            final int bottom = child.getTop() - lp.topMargin + Math.round(ViewCompat.getTranslationY(child));
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        c.restore();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
