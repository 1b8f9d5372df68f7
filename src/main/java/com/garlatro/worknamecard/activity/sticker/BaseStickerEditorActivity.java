/*
 * Hides every StickerButton when a touch-down lands away from the focused sticker, and gives
 * sticker editor screens a few shared helpers. Activity-level dispatch sees each touch first and,
 * on ACTION_DOWN, checks the focused view. If that view is a StickerView, or a direct child of
 * one, that is showing its buttons, the touch point is tested against the sticker's rectangle in
 * window coordinates and against a button-sized square at each corner where a button sits. The
 * helpers join sticker ids with commas, build a share callback that syncs text to the server once,
 * and turn a target width into a scale factor.
 */
package com.garlatro.worknamecard.activity.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.google.common.base.Joiner;
import com.garlatro.sticker.StickerButton;
import com.garlatro.sticker.StickerView;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.callback.ShareExtraOperationCallback;
import com.garlatro.worknamecard.callback.SimpleShareExtraOperationCallback;
import com.garlatro.worknamecard.https.api.StickerApi;

import io.reactivex.internal.functions.Functions;

import java.util.List;

public abstract class BaseStickerEditorActivity extends BaseRxActivity {

    public static final int STANDARD_ADD_TEXT_HEIGHT   = 50;

    public static final int STANDARD_ADD_QRCODE_HEIGHT = 70;

    public static final int STANDARD_IMAGE_WIDTH       = 400;

    public static final int STANDARD_IMAGE_HEIGHT      = 400;

    private float scale = 0;

    /**
     * Set once a text sync has started. After that, syncTextCallback returns null, so the same
     * editor never sends a second sync.
     */
    protected boolean hadSyncText = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 当touch事件抵达最外层view的时候执行
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked. super.dispatchTouchEvent still runs for
        // every event, so the touch reaches views as normal whether or not buttons are hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            hideStickerButtonIfIsNotStickerView(getBaseContext(), v, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 如果点击的是StickerView以外的任何地方都会隐藏StickerButton
     */
    private void hideStickerButtonIfIsNotStickerView(Context context, View v, MotionEvent ev) {
        // Without a focused view there is no sticker to tie the touch to, so the buttons stay as
        // they are.
        if (v == null)
            return;
        final StickerView stickerView;
        if (v instanceof StickerView) { // 焦点view刚好就是StickerView
            stickerView = (StickerView) v;
        } else if (v.getParent() instanceof StickerView) {
            stickerView = (StickerView) v.getParent();
        } else {
            return;
        }

        if (!stickerView.isShowingButton()) {
            // 如果已经被隐藏了, 不在重复隐藏了
            return;
        }

        // The rectangle uses the sticker's window location, so it can be compared with the touch
        // coordinates received at activity level.
        int[] v_location = new int[2];
        stickerView.getLocationInWindow(v_location);
        RectF stickerViewRect = new RectF(v_location[0],
                                          v_location[1],
                                          v_location[0] + v.getWidth(),
                                          v_location[1] + v.getHeight());

        // Half the button size turns each corner point into a square centred on it, one full
        // button wide.
        final int half_sticker_btn_size = getResources().getDimensionPixelSize(R.dimen.sticker_btn_size) / 2;

        /*
         <pre>
         0---------------1
         |               |
         |               |
         |               |
         3---------------2
         </pre>
         */
        RectF r0 = new RectF(v_location[0], v_location[1], v_location[0], v_location[1]);
        // Negative insets grow the zero-size corner rectangle outward. For example, a corner at
        // (100,200) with a 48px button gives (76,176,124,224). r1 to r3 are copies shifted by the
        // width and height to the other three corners.
        r0.inset(-half_sticker_btn_size, -half_sticker_btn_size);
        RectF r1 = new RectF(r0);
        r1.offset(v.getWidth(), 0);
        RectF r2 = new RectF(r1);
        r2.offset(0, v.getHeight());
        RectF r3 = new RectF(r2);
        r3.offset(-v.getWidth(), 0);

        // RectF.intersect on this zero-size rectangle succeeds only if the point lies strictly
        // inside the other rectangle. It changes rect only on success, so each test in the chain
        // after a failure still uses the original point.
        RectF rect = new RectF(ev.getX(), ev.getY(), ev.getX(), ev.getY());

        if (!rect.intersect(stickerViewRect)) {
            // A corner square counts only where isButtonHere reports a button. A touch near an
            // empty corner outside the sticker still hides the buttons.
            if (!((stickerView.isButtonHere(0) && rect.intersect(r0)) ||
                          (stickerView.isButtonHere(1) && rect.intersect(r1)) ||
                          (stickerView.isButtonHere(2) && rect.intersect(r2)) ||
                          (stickerView.isButtonHere(3) && rect.intersect(r3)))) {
                StickerButton.hideAll();
                return;
            }
        }
    }

    /**
     * 用逗号连接贴纸id
     */
    public final String joinStickerId(@NonNull List<Integer> stickers) {
        // For example, [3, 15, 7] becomes "3,15,7". An empty list gives an empty string.
        return Joiner.on(",").join(stickers);
    }

    public ShareExtraOperationCallback syncTextCallback(String text, int id) {
        // Returns null if a sync has already run or the text is null or empty. Callers must handle
        // a null callback. hadSyncText is set only when afterShare runs, so callbacks built before
        // that will still each send a sync.
        return (hadSyncText || TextUtils.isEmpty(text)) ? null : new SimpleShareExtraOperationCallback() {
            @SuppressLint("CheckResult")
            @Override
            public void afterShare() {
                // 同步文字贴纸至后台, 不关心结果
                StickerApi.stickerSync(id, text).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
                hadSyncText = true;
            }
        };
    }

    public float calcScale(float destWidth) {
        // The factor scales the 400px design width to the target width. For example, 1080 gives
        // 2.7 and 200 gives 0.5.
        return destWidth / BaseStickerEditorActivity.STANDARD_IMAGE_WIDTH;
    }
}
