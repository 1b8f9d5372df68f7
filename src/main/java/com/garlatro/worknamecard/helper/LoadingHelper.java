/*
 * Keeps at most one KProgressHUD loading indicator in a shared static field. Each factory method
 * first dismisses the current HUD if it is showing, then builds a new one with a spinner or
 * progress-ring style, stores it and returns it without showing it, so the caller must call
 * show(). hideLoadingProgress dismisses it. The public methods are synchronized on the class, so
 * creation and replacement do not interleave between threads.
 */
package com.garlatro.worknamecard.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.garlatro.kprogresshud.KProgressHUD;

public class LoadingHelper {
    public static final float DEFAULT_DIM_AMOUNT = 0.6f;
    private static final String TAG = "LoadingHelper";
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * The HUD most recently created or registered; it is public, so other code can reach it
     * directly.
     */
    public static KProgressHUD mKProgressHUD;

    public synchronized static KProgressHUD makeSpinCircle(@NonNull Context context) {
        hide();

        // This spinner is cancellable and has no dimming (0); the overload taking dimAmount builds
        // a non-cancellable one.
        mKProgressHUD = new KProgressHUD(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载中...")
                .setCancellable(true)
                .setDimAmount(0)
                .setMaxProgress(100);
        return mKProgressHUD;
    }

    /**
     * Dismisses and clears the field only while the HUD is showing. A HUD that was never shown
     * stays referenced until the next factory call overwrites it.
     */
    private static void hide() {
        if (mKProgressHUD != null && mKProgressHUD.isShowing()) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    public synchronized static KProgressHUD makeSpinCircle(@NonNull Context context, float dimAmount) {
        hide();

        mKProgressHUD = new KProgressHUD(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载中...")
                .setCancellable(false)
                .setDimAmount(dimAmount)
                .setMaxProgress(100);
        return mKProgressHUD;
    }

    /**
     * The annular determinate style draws a progress ring with a maximum of 100, so progress runs
     * from 0 to 100. It is cancellable and uses the default 0.6 dim.
     */
    public synchronized static KProgressHUD makeCircleProgress(@NonNull Context context, String label) {
        hide();

        mKProgressHUD = new KProgressHUD(context)
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel(label)
                .setCancellable(true)
                .setDimAmount(DEFAULT_DIM_AMOUNT)
                .setMaxProgress(100);
        return mKProgressHUD;
    }

    /**
     * @param dimAmount Dimming amount between 0.0f and 1.0f
     */
    public synchronized static KProgressHUD makeCircleProgress(@NonNull Context context, String label, float dimAmount) {
        hide();

        mKProgressHUD = new KProgressHUD(context)
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel(label)
                .setCancellable(false)
                .setDimAmount(dimAmount)
                .setMaxProgress(100);
        return mKProgressHUD;
    }

    /**
     * Registers a HUD built by the caller so hideLoadingProgress can later dismiss it. It is
     * returned unchanged and is not shown here.
     */
    public synchronized static KProgressHUD showCustomProgress(KProgressHUD progressHUD) {
        hide();

        mKProgressHUD = progressHUD;
        return progressHUD;
    }

    public synchronized static void hideLoadingProgress() {
        hide();
    }
}
