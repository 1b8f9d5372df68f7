/*
 * A FrameLayout that wraps a single content view and owns up to four StickerButton handles, one
 * per Position slot. The handles are not its children: they sit in the window's decor view and are
 * placed in screen coordinates by callbacks on four ObservableInts, which a layout-change listener
 * refreshes from this view's size and position. Size changes also fan out to zoom listeners,
 * offset calls fan out to move listeners, and clicks toggle the handles while hiding every other
 * sticker's. delete tears down the sticker and its buttons and informs a StickerLayout parent.
 */
package com.garlatro.sticker;

import android.content.Context;
import android.databinding.Observable;
import android.databinding.ObservableInt;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.utils.DensityUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    /**
     * Indexed by Position (0 to 3), with empty slots left null; delete sets the whole array to
     * null.
     */
    private StickerButton[] buttons = new StickerButton[4];
    private int mBtnSize;
    /**
     * Mirrors of the view's width, height and rounded X and Y, refreshed after each layout.
     * ObservableInt.set notifies only when the value changes, so an unchanged layout triggers no
     * button or zoom callbacks.
     */
    private ObservableInt width = new ObservableInt();
    private ObservableInt height = new ObservableInt();
    private ObservableInt leftMargin = new ObservableInt();
    private ObservableInt topMargin = new ObservableInt();
    private Paint mBorderPaint;
    //设置 缓存includeView的类型
    private String mIncludeType = Include.UNKNOWN;
    //可以监听includeView上下左右移动和发生尺寸改变的接口
    private List<ZoomActionListener> mZoomActionListenerList = new ArrayList<>();
    private List<MoveActionListener> mMoveActionListenerList = new ArrayList<>();

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBtnSize = context.getResources().getDimensionPixelSize(R.dimen.sticker_btn_size);
        // Keeps the minimum at one button edge or more, matching the bound StickerButton enforces
        // while dragging.
        if (getMinimumWidth() < mBtnSize) setMinimumWidth(mBtnSize);
        if (getMinimumHeight() < mBtnSize) setMinimumHeight(mBtnSize);
        setWillNotDraw(false);
        mBorderPaint = new Paint();
        mBorderPaint.setColor(getResources().getColor(R.color.sticker_bg_color));
        mBorderPaint.setStrokeWidth(DensityUtil.dip2px(2.0F));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                width.set(getWidth());
                height.set(getHeight());
                leftMargin.set(Math.round(getX()));
                topMargin.set(Math.round(getY()));
            }
        });
        // Width and height each call realizeZoom with the pair current at that moment. A layout
        // changing both sizes therefore reports twice, e.g. (320, 200) and then (320, 240),
        // because width is set before height.
        Observable.OnPropertyChangedCallback observer = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                realizeZoom(width.get(), height.get());
            }
        };
        width.addOnPropertyChangedCallback(observer);
        height.addOnPropertyChangedCallback(observer);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click hides the buttons when they are showing and otherwise shows this
                // sticker's buttons.
                boolean isShowing = isShowingButton();
                toggleButton(isShowing);
            }
        });
        setFocusableInTouchMode(true);
    }

    public void realizeZoom(int newWidth, int newHeight) {
        for (ZoomActionListener listener : mZoomActionListenerList) {
            listener.onZoom(newWidth, newHeight);
        }
    }

    /**
     * Only the first non-null button decides the answer; with no buttons at all it returns false.
     */
    public boolean isShowingButton() {
        boolean isShowing = false;
        for (StickerButton button : buttons) {
            if (button == null) continue;
            isShowing = button.getVisibility() == VISIBLE;
            break;
        }
        return isShowing;
    }

    synchronized public void toggleButton(boolean isShowing) {
        // Hides every button of every sticker first. When isShowing is true nothing is shown
        // again, so passing true simply hides everything.
        StickerButton.hideAll();
        if (!isShowing) {
            for (StickerButton button : buttons) {
                if (button != null) button.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * position must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
     */
    public boolean isButtonHere(@Position int position) {
        return buttons[position] != null;
    }

    @Override
    public void offsetLeftAndRight(int offset) {
        super.offsetLeftAndRight(offset);
        // Listeners receive the screen location after the offset has been applied;
        // offsetTopAndBottom below does the same for vertical moves.
        int[] location = new int[2];
        getLocationOnScreen(location);
        for (MoveActionListener listener : mMoveActionListenerList) {
            listener.onMove(location[0], location[1]);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //按下时 若子view可点击且按钮未显示 则显示按钮
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getChildAt(0) != null) {
                boolean isClickable = getChildAt(0).isClickable();
                if (isClickable && !isShowingButton()) {
                    toggleButton(false);
                }
            }
        }
        // It never intercepts by itself; the ACTION_DOWN check only shows the handles, and the
        // event goes on to the child.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        requestFocusFromTouch();
        return super.performClick();
    }

    public View getIncludeView() {
        if (getChildCount() == 0) return null;
        return getChildAt(0);
    }

    public void setIncludeView(@NonNull View includeView) {
        // The recorded type comes from the view's runtime class, whatever type the factory
        // checked.
        if (includeView instanceof ImageView) mIncludeType = Include.IMAGE_VIEW;
        else if (includeView instanceof TextView) mIncludeType = Include.TEXT_VIEW;
        else mIncludeType = Include.UNKNOWN;
        // Any previous content is removed, so the sticker holds exactly one child, which
        // getIncludeView and the button zoom handlers treat as child 0.
        removeAllViews();
        ViewGroup.LayoutParams lp = includeView.getLayoutParams();
        if (lp == null) {
            // Without existing params, the content fills the sticker.
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        addView(includeView, lp);
    }

    public String getIncludeType() {
        return mIncludeType;
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        super.offsetTopAndBottom(offset);
        int[] location = new int[2];
        getLocationOnScreen(location);
        for (MoveActionListener listener : mMoveActionListenerList) {
            listener.onMove(location[0], location[1]);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        //如果btn显示 绘制边框
        if (isShowingButton()) {
            // Drawn after the children so the border lies on top, in local coordinates covering
            // the whole view.
            canvas.drawRect(0, 0, getRight() - getLeft(), getBottom() - getTop(), mBorderPaint);
        }
    }

    /**
     * Builds a button for mode and hides it unless isShowing. It attaches the button to the
     * window's decor view rather than to this sticker, then links it through the other overload;
     * window must be non-null.
     */
    public void addButton(@ActionMode int mode, @Position int position, Window window, Context context, boolean isShowing) {
        StickerButton button = new StickerButton(context);
        if (!isShowing) button.setVisibility(GONE);
        button.setMode(mode);
        ViewGroup root = (ViewGroup) window.getDecorView();
        root.addView(button);
        addButton(button, position, isShowing);
    }

    public void addButton(final StickerButton button, @Position final int position, boolean isShowing) {
        // A button already in this slot is deleted, and its positioning observer, found through
        // the view tag, is detached from all four observables before it is replaced.
        StickerButton origin = buttons[position];
        if (origin != null) {
            origin.delete();
            Object observer = origin.getTag(R.id.sticker_button_observer);
            if (observer != null && observer instanceof Observable.OnPropertyChangedCallback) {
                width.removeOnPropertyChangedCallback((Observable.OnPropertyChangedCallback) observer);
                height.removeOnPropertyChangedCallback((Observable.OnPropertyChangedCallback) observer);
                leftMargin.removeOnPropertyChangedCallback((Observable.OnPropertyChangedCallback) observer);
                topMargin.removeOnPropertyChangedCallback((Observable.OnPropertyChangedCallback) observer);
            }
        }
        button.setLinkView(this);
        buttons[position] = button;
        // Showing goes through toggleButton, so other stickers' buttons are hidden at the same
        // time.
        if (isShowing) toggleButton(false);
        requestFocusFromTouch();
        Observable.OnPropertyChangedCallback observer = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                // Each case reads buttons[position] at call time and subtracts half a button edge
                // from the corner's screen coordinate, centering the button's top-left-placed box
                // on that corner. Location (100, 200), width 300, height 240 and a 48 px button
                // put BOTTOM_RIGHT at (376, 416), spanning 376 to 424 around x 400.
                switch (position) {
                    case Position.TOP_LEFT:
                        buttons[position].getCoordinate().setCenterX(location[0] - mBtnSize / 2);
                        buttons[position].getCoordinate().setCenterY(location[1] - mBtnSize / 2);
                        break;
                    case Position.TOP_RIGHT:
                        buttons[position].getCoordinate().setCenterX(location[0] + width.get() - mBtnSize / 2);
                        buttons[position].getCoordinate().setCenterY(location[1] - mBtnSize / 2);
                        break;
                    case Position.BOTTOM_RIGHT:
                        buttons[position].getCoordinate().setCenterX(location[0] + width.get() - mBtnSize / 2);
                        buttons[position].getCoordinate().setCenterY(location[1] + height.get() - mBtnSize / 2);
                        break;
                    case Position.BOTTOM_LEFT:
                        buttons[position].getCoordinate().setCenterX(location[0] - mBtnSize / 2);
                        buttons[position].getCoordinate().setCenterY(location[1] + height.get() - mBtnSize / 2);
                        break;

                }
            }
        };
        // Each notifyChange runs every callback on that observable, so the new button is
        // positioned at once; the width and height calls also trigger the constructor's
        // realizeZoom observer.
        width.addOnPropertyChangedCallback(observer);
        width.notifyChange();
        height.addOnPropertyChangedCallback(observer);
        height.notifyChange();
        leftMargin.addOnPropertyChangedCallback(observer);
        leftMargin.notifyChange();
        topMargin.addOnPropertyChangedCallback(observer);
        topMargin.notifyChange();
        // The tag lets a later replacement in this slot find and remove this observer.
        button.setTag(R.id.sticker_button_observer, observer);
    }

    //删除view
    public void delete() {
        // Only a StickerLayout parent is told, so that it can drop this sticker from its per-type
        // lists; without a parent, only the buttons are deleted.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            if (parent instanceof StickerLayout)
                ((StickerLayout) parent).afterDeleteChild(this);
        }
        // The buttons sit in the decor view, so they are deleted separately; StickerButton.delete
        // unregisters each from allButtons and hides it.
        for (StickerButton button : buttons) {
            if (button != null) button.delete();
        }
        buttons = null;
    }

    public void addZoomActionListener(ZoomActionListener listener) {
        mZoomActionListenerList.add(listener);
    }

    public void addMoveActionListener(MoveActionListener listener) {
        mMoveActionListenerList.add(listener);
    }

    public interface ZoomActionListener {
        void onZoom(int width, int height);
    }

    public interface MoveActionListener {
        void onMove(int left, int top);
    }

    /**
     * These values double as indices into the buttons array.
     */
    @IntDef(value = {Position.BOTTOM_LEFT, Position.BOTTOM_RIGHT, Position.TOP_RIGHT, Position.TOP_LEFT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Position {
        int TOP_LEFT = 0;
        int TOP_RIGHT = 1;
        int BOTTOM_RIGHT = 2;
        int BOTTOM_LEFT = 3;
    }

    @StringDef(value = {Include.UNKNOWN, Include.IMAGE_VIEW, Include.TEXT_VIEW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Include {
        String UNKNOWN = "unknown";
        String IMAGE_VIEW = "ImageView";
        String TEXT_VIEW = "TextView";
    }

    /**
     * NONE is 0, the default of StickerButton's mode field, so a button whose mode was never set
     * ignores touches.
     */
    @IntDef(value = {ActionMode.DELETE, ActionMode.ZOOM, ActionMode.ZOOM_HORIZONTAL, ActionMode.ZOOM_VERTICAL, ActionMode.NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionMode {
        int DELETE = 4;
        int ZOOM = 1;
        int ZOOM_HORIZONTAL = 2;
        int ZOOM_VERTICAL = 3;
        int NONE = 0;
    }
}
