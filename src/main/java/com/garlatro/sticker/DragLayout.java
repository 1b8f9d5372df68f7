/*
 * A RelativeLayout that lets a finger drag the child under it while keeping the child inside its
 * padding. A touch goes through startTouch, which picks the child under the finger, then through
 * moves that become a drag, then through endTouch, which resets the state. The drag state is
 * shared between intercepting and handling touches. Positions use raw screen coordinates because
 * the dragged child moves under the finger while the layout stays put.
 */
package com.garlatro.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 子View可以用手指拖动的 RelativeLayout. 拖动时限制在本布局内, 并把位置写回子View的
 * leftMargin/topMargin, 所以重新布局和按边距复制(如生成分享图)都保持拖动后的位置.
 * 移动先经 offsetLeftAndRight/offsetTopAndBottom(StickerView 据此通知移动监听), 再请求布局.
 */
public class DragLayout extends RelativeLayout {
    private final int mTouchSlop;
    private View mDragView;
    private boolean mDragging;
    /**
     * mDown is the first press point and is used for the slop test; mLast is the previous move
     * point and is used for the step between moves.
     */
    private float mDownX, mDownY, mLastX, mLastY;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The intercept pass sees the press even when a child will take it, so the drag
                // target is always recorded.
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // 子View(可点击的贴纸、输入框)先拿到事件; 移动超过 touchSlop 才接管为拖动
                if (mDragView != null && !mDragging
                        && Math.hypot(ev.getRawX() - mDownX, ev.getRawY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
        }
        // Returning true once dragging starts makes the framework send the child a cancel, and all
        // later moves come to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 按下处没有子View接收事件时才到这里
                startTouch(ev);
                // Taking the press when there is a child under it makes sure the following moves
                // arrive here.
                return mDragView != null || super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (mDragView == null) break;
                // Moves arriving here after a press that no child consumed go through no slop
                // check and drag at once.
                mDragging = true;
                // Each move applies only the step since the last event, so clamping at an edge
                // doesn't make the child jump when the finger comes back.
                dragBy(Math.round(ev.getRawX() - mLastX), Math.round(ev.getRawY() - mLastY));
                mLastX = ev.getRawX();
                mLastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mDragView != null;
                endTouch();
                if (handled) return true;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        mDragView = findChildUnder(ev.getX(), ev.getY());
        mDragging = false;
        mDownX = mLastX = ev.getRawX();
        mDownY = mLastY = ev.getRawY();
    }

    private void endTouch() {
        mDragView = null;
        mDragging = false;
    }

    /**
     * 最上层(最后加入)的可见子View优先
     */
    private View findChildUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    private void dragBy(int dx, int dy) {
        View child = mDragView;
        // If the child is wider than the free space, the max falls back to the padding edge, so
        // the child is pinned there.
        int maxLeft = Math.max(getPaddingLeft(), getWidth() - getPaddingRight() - child.getWidth());
        int maxTop = Math.max(getPaddingTop(), getHeight() - getPaddingBottom() - child.getHeight());
        // For example, with a layout 500 wide, no padding and a child 100 wide, maxLeft is 400; a
        // child at 390 moved by 30 is clamped to 400, so dx becomes 10.
        int left = Math.min(Math.max(child.getLeft() + dx, getPaddingLeft()), maxLeft);
        int top = Math.min(Math.max(child.getTop() + dy, getPaddingTop()), maxTop);
        dx = left - child.getLeft();
        dy = top - child.getTop();
        if (dx == 0 && dy == 0) return;
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // The margins are measured from the padding edge, so the next layout pass puts the child
        // back where it was dragged to.
        lp.leftMargin = left - getPaddingLeft();
        lp.topMargin = top - getPaddingTop();
        child.offsetLeftAndRight(dx);
        child.offsetTopAndBottom(dy);
        child.requestLayout();
    }
}
