/*
 * Shows a full-screen CustomSharePage in a PopupWindow over the anchor's window. The window is
 * kept in a static field so hidePopup can dismiss it. Each showPopupShare call builds a new page
 * and window and replaces the stored one.
 */
package com.garlatro.worknamecard.helper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garlatro.worknamecard.view.CustomSharePage;
import com.garlatro.worknamecard.view.ShareView;

public class PopupShareHelper {
    private static PopupWindow mPopupWindow;

    public static void showPopupShare(View anchor, @Nullable ShareView.SharePlatformClickListener listener) {
        Context context = anchor.getContext();
        ViewGroup viewGroup = prepare(context, listener);
        show(anchor, viewGroup);
    }

    private static ViewGroup prepare(Context context, @Nullable ShareView.SharePlatformClickListener listener) {
        ViewGroup shareView = new CustomSharePage(context);
        // The page matches its parent in both dimensions, the same size the window is given below.
        shareView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return shareView;
    }

    private static void show(View anchor, View contentView) {
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // NO_GRAVITY with offsets 0, 0 places the window at the top-left of the anchor's window;
        // the anchor only supplies the window to attach to.
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    public static void hidePopup() {
        // Does nothing when no share popup has been shown or it is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing())
            mPopupWindow.dismiss();
    }

}
