/*
 * A square corner handle linked to a sticker (linkView). Depending on its mode, dragging it
 * resizes that sticker, or releasing it deletes the sticker. Its screen placement is driven
 * through the nested observable Coordinate: the owner sets centerX, centerY or the margins, and
 * the callback registered in the constructor copies each change onto the view's X, Y or layout
 * margins. Every constructed button adds itself to the static allButtons set, which hideAll walks,
 * and leaves it again on detach or delete. setLinkView and setMode must be called before touches
 * do anything, because with the default mode 0 (NONE) touches fall through to the base image view.
 */
package com.garlatro.sticker;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.Observable;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class StickerButton extends AppCompatImageView {
    /**
     * Raw screen coordinates of the last ACTION_DOWN, written only by saveStatus; the drag
     * handlers seed lastMoveCoordinate from it when a gesture starts.
     */
    private float[] downCoordinate = new float[2];
    /**
     * Edge length in pixels of the square button. onMeasure always reports it, and the drag
     * handlers also use it as the bound a sticker's width or height must exceed to be applied.
     */
    private int size;
    private Drawable drawable;
    /**
     * One of StickerView.ActionMode; it stays 0 (NONE) until setMode is called, so an unconfigured
     * button consumes no touches itself.
     */
    private int mMode;
    /**
     * The sticker this button resizes or deletes. It is null until setLinkView and is cleared
     * again on detach or delete, after which drags only update lastMoveCoordinate.
     */
    private StickerView linkView;
    private Matrix mDrawMatrix = null;
    //记录上一次移动的坐标
    private float[] lastMoveCoordinate = new float[2];
    private Coordinate mCoordinate;
    //静态 存储实例 并且在detachView时删除
    public static Set<StickerButton> allButtons = new HashSet<>();

    public StickerButton(Context context) {
        this(context, null);
    }

    public StickerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerButton(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registration happens for every instance, even one never attached to a window; removal
        // happens only in onDetachedFromWindow or delete.
        allButtons.add(this);
        size = context.getResources().getDimensionPixelSize(R.dimen.sticker_btn_size);
        mCoordinate = new Coordinate();
        // The property id chooses which view property follows the Coordinate. The margin branches
        // cast the layout params to FrameLayout.LayoutParams, so they require such a parent, and
        // they only write the params object without requesting a layout here.
        mCoordinate.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(propertyId == BR.centerX){
                    setX(mCoordinate.getCenterX());
                }else if(propertyId == BR.centerY){
                    setY(mCoordinate.getCenterY());
                }else if (propertyId == BR.leftMargin){
                    ((FrameLayout.LayoutParams) getLayoutParams()).leftMargin = mCoordinate.getLeftMargin();
                }else if (propertyId == BR.topMargin){
                    ((FrameLayout.LayoutParams) getLayoutParams()).topMargin = mCoordinate.getTopMargin();
                }
            }
        });
    }

    /**
     * Hides every registered button in the process, not just one sticker's;
     * StickerView.toggleButton calls this first, so afterwards at most the toggled sticker's
     * buttons are visible.
     */
    public static void hideAll() {
        for (StickerButton bt : allButtons) {
            bt.setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Invalidating the linked sticker makes it redraw, and StickerView draws its border only
        // while its first button is visible, so the border follows the button's visibility.
        super.setVisibility(visibility);
        if (linkView != null) linkView.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs entirely; the button is always size by size pixels.
        setMeasuredDimension(size,size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isHandle = false;
        switch (mMode){
            case StickerView.ActionMode.ZOOM:
                isHandle = zoomTouchEvent(event);
                break;
            case StickerView.ActionMode.ZOOM_HORIZONTAL:
                isHandle = zoomHorizontalTouchEvent(event);
                break;
            case StickerView.ActionMode.ZOOM_VERTICAL:
                isHandle = zoomVerticalTouchEvent(event);
                break;
            case StickerView.ActionMode.DELETE:
                isHandle = deleteTouchEvent(event);
                break;
            case StickerView.ActionMode.NONE:
                isHandle = false;
                break;
            default:
                isHandle = false;
                break;
        }
        // The zoom and delete handlers always return true, so super.onTouchEvent only runs for
        // NONE or an unknown mode.
        return isHandle || super.onTouchEvent(event);
    }
    //改变View大小的touch事件
    private boolean zoomTouchEvent(MotionEvent event){
        // On DOWN both axes are seeded from the down position, so the first MOVE measures travel
        // from where the finger landed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                saveStatus(event);
                lastMoveCoordinate[0] = downCoordinate[0];
                lastMoveCoordinate[1] = downCoordinate[1];
                break;
            case MotionEvent.ACTION_MOVE:
                if (linkView != null) {
                    // Width grows by the horizontal finger travel since the previous event, not
                    // since DOWN: width 300, last rawX 500 and current rawX 520 give 320. Because
                    // lastMoveCoordinate is advanced after every move, each step is counted once.
                    int newWidth = Math.round(linkView.getWidth() + (event.getRawX() - lastMoveCoordinate[0]));
                    // A width at or below the button size is skipped for this step. With an
                    // include child, the child's width is set and the sticker wraps it; without
                    // one, the sticker's own width is set.
                    if (newWidth > size) {
                        //linkView的child 的 lp 也要一并改变
                        if (linkView.getChildAt(0) != null) {
                            ViewGroup.LayoutParams params = linkView.getChildAt(0).getLayoutParams();
                            params.width = newWidth;
                            //linkView改为包裹child
                            linkView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            linkView.getLayoutParams().width = newWidth;
                        }
                        linkView.requestLayout();
                    }
                    int newHeight = Math.round(linkView.getHeight() + (event.getRawY() - lastMoveCoordinate[1]));
                    if (newHeight > size) {
                        if (linkView.getChildAt(0) != null) {
                            ViewGroup.LayoutParams params = linkView.getChildAt(0).getLayoutParams();
                            params.height = newHeight;
                            linkView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            linkView.getLayoutParams().height = newHeight;
                        }
                        linkView.requestLayout();
                    }
                    // Zoom listeners get the new value on an axis that passed the bound and the
                    // current size on the other, e.g. (320, current height) when only the width
                    // step was accepted.
                    if (newWidth > size || newHeight > size) {
                        linkView.realizeZoom(newWidth <= size ? linkView.getWidth() : newWidth, newHeight <= size ? linkView.getHeight() : newHeight);
                    }
                }
                // Recorded even when linkView is null or the step was rejected, so the next step
                // is measured from the latest finger position.
                lastMoveCoordinate[0] = event.getRawX();
                lastMoveCoordinate[1] = event.getRawY();
                break;
        }
        return true;
    }

    /**
     * Width-only variant of zoomTouchEvent with the same per-event delta and lower bound. It
     * computes in float and rounds only when writing the params, and it does not call realizeZoom
     * itself, so zoom listeners hear of the change only through the sticker's layout observer.
     */
    private boolean zoomHorizontalTouchEvent(MotionEvent event){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                saveStatus(event);
                lastMoveCoordinate[0] = downCoordinate[0];
                break;
            case MotionEvent.ACTION_MOVE:
                if (linkView != null) {
                    float newWidth = linkView.getWidth() + (event.getRawX() - lastMoveCoordinate[0]);
                    if (newWidth > size) {
                        if (linkView.getChildAt(0) != null) {
                            ViewGroup.LayoutParams params = linkView.getChildAt(0).getLayoutParams();
                            params.width = Math.round(newWidth);
                            linkView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            linkView.getLayoutParams().width = Math.round(newWidth);
                        }
                        linkView.requestLayout();
                    }
                }
                lastMoveCoordinate[0] = event.getRawX();
                break;
        }
        return true;
    }

    /**
     * Height-only counterpart of zoomHorizontalTouchEvent, using rawY and the second slot of both
     * coordinate arrays.
     */
    private boolean zoomVerticalTouchEvent(MotionEvent event){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                saveStatus(event);
                lastMoveCoordinate[1] = downCoordinate[1];
                break;
            case MotionEvent.ACTION_MOVE:
                if (linkView != null) {
                    float newHeight = linkView.getHeight() + (event.getRawY() - lastMoveCoordinate[1]);
                    if (newHeight > size) {
                        if (linkView.getChildAt(0) != null) {
                            ViewGroup.LayoutParams params = linkView.getChildAt(0).getLayoutParams();
                            params.height = Math.round(newHeight);
                            linkView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            linkView.getLayoutParams().height = Math.round(newHeight);
                        }
                        linkView.requestLayout();
                    }
                }
                lastMoveCoordinate[1] = event.getRawY();
                break;
        }
        return true;
    }

    /**
     * Deletes on ACTION_UP rather than DOWN, and returns true for every action, so the whole
     * gesture stays with this button.
     */
    private boolean deleteTouchEvent(MotionEvent event){
        if (event.getAction() == MotionEvent.ACTION_UP && linkView != null) linkView.delete();
        return true;
    }

    //保存坐标信息
    private void saveStatus(MotionEvent event) {
        downCoordinate[0] = event.getRawX();
        downCoordinate[1] = event.getRawY();
    }

    /**
     * Changing the mode also swaps the icon; NONE leaves whatever image was already set.
     */
    public void setMode(int mode){
        this.mMode = mode;
        setButtonDrawable(this.mMode);
        invalidate();
    }

    //设置按键图片
    private void setButtonDrawable(int mode){
        switch (mode) {
            case StickerView.ActionMode.ZOOM:
            case StickerView.ActionMode.ZOOM_VERTICAL:
                setImageResource(R.drawable.btn_enlarge);
                break;
            case StickerView.ActionMode.ZOOM_HORIZONTAL:
                setImageResource(R.drawable.btn_lengthen);
                break;
            case StickerView.ActionMode.DELETE:
                setImageResource(R.drawable.btn_remove);
                break;
            case StickerView.ActionMode.NONE:
                break;
        }
    }

    public void setLinkView(StickerView view) {
        this.linkView = view;
    }

    /**
     * Observable holder for the button's placement: each setter stores its value and then
     * notifies, and the listener in StickerButton's constructor applies it. centerX and centerY
     * are passed straight to setX and setY, which place the view's left and top edges, so
     * StickerView subtracts half a button edge beforehand to center the handle on a corner.
     */
    public static class Coordinate extends BaseObservable {
        private float centerX;
        private float centerY;
        private int leftMargin;
        private int topMargin;

        /**
         * Package-private, so only code in this package creates a Coordinate; every button creates
         * its own in its constructor.
         */
        Coordinate(){

        }

        @Bindable
        public float getCenterX() {
            return centerX;
        }

        public void setCenterX(float centerX) {
            this.centerX = centerX;
            notifyPropertyChanged(BR.centerX);
        }

        @Bindable
        public float getCenterY() {
            return centerY;
        }

        public void setCenterY(float centerY) {
            this.centerY = centerY;
            notifyPropertyChanged(2);
            notifyPropertyChanged(BR.centerY);
        }

        @Bindable
        public int getLeftMargin() {
            return leftMargin;
        }

        public void setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            notifyPropertyChanged(3);
            notifyPropertyChanged(BR.leftMargin);

        }

        @Bindable
        public int getTopMargin() {
            return topMargin;
        }

        public void setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            notifyPropertyChanged(4);
            notifyPropertyChanged(BR.topMargin);
        }
    }

    public Coordinate getCoordinate() {
        return mCoordinate;
    }

    @Override
    protected void onDetachedFromWindow() {
        //当View被移除时 移除持有的StickerView引用
        super.onDetachedFromWindow();
        // Dropping linkView and leaving allButtons means a removed button can no longer reach its
        // sticker, and hideAll no longer touches it.
        linkView = null;
        allButtons.remove(this);
    }

    /**
     * Same cleanup as detaching, then hides the button while leaving it attached to its parent.
     * linkView is cleared before setVisibility, so the overridden setVisibility no longer
     * invalidates the sticker.
     */
    public void delete(){
        linkView = null;
        allButtons.remove(this);
        setVisibility(GONE);
    }
}
