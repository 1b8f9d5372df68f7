// Stand-in for com.google.android.flexbox.FlexboxLayout (the served 3.0.0 needs androidx), written
// from the app's chat-row layouts: children run left to right and wrap to a new row when the next
// one does not fit; in each row the spare width goes to children with android:layout_weight (a
// weighted Space pushes the rest to the right edge). Rows align their children to the top.
package com.google.android.flexbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Attributes such as app:flexWrap, app:alignItems and app:justifyContent are never read, so
 * children always wrap and stay top-aligned at their measured height, whereas the library by
 * default does not wrap and stretches each child to its row's height.
 */
public class FlexboxLayout extends ViewGroup {
    /** Rows found by the last measure, as lists of visible children. */
    private final List<List<View>> mRows = new ArrayList<>();

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        mRows.clear();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int w = outerWidth(child);
            if (!row.isEmpty() && widthMode != MeasureSpec.UNSPECIFIED && rowWidth + w > available) {
                mRows.add(row);
                row = new ArrayList<>();
                rowWidth = 0;
            }
            row.add(child);
            rowWidth += w;
        }
        if (!row.isEmpty()) {
            mRows.add(row);
        }

        int maxRowWidth = 0;
        int height = 0;
        for (List<View> r : mRows) {
            int used = 0;
            float weights = 0;
            for (View child : r) {
                used += outerWidth(child);
                weights += ((LayoutParams) child.getLayoutParams()).weight;
            }
            int spare = available - used;
            if (widthMode == MeasureSpec.EXACTLY && spare > 0 && weights > 0) {
                for (View child : r) {
                    float weight = ((LayoutParams) child.getLayoutParams()).weight;
                    if (weight > 0) {
                        int width = child.getMeasuredWidth() + (int) (spare * weight / weights);
                        LayoutParams lp = (LayoutParams) child.getLayoutParams();
                        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                                getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
                    }
                }
                used = available;
            }
            int rowHeight = 0;
            for (View child : r) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            maxRowWidth = Math.max(maxRowWidth, used);
            height += rowHeight;
        }
        setMeasuredDimension(resolveSize(maxRowWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private static int outerWidth(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (List<View> row : mRows) {
            int left = getPaddingLeft();
            int rowHeight = 0;
            for (View child : row) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                left += lp.leftMargin;
                child.layout(left, top + lp.topMargin, left + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.rightMargin;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            top += rowHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        /** android:layout_weight: share of the row's spare width. */
        public float weight;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_weight});
            // The library itself reads no layout_weight and grows children by app:layout_flexGrow,
            // which this stub does not read.
            weight = a.getFloat(0, 0);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
