/*
 * Shows and hides the soft keyboard through InputMethodManager. The hide helpers work through a
 * view's window token, and the show helper focuses the field first and then asks for the keyboard
 * after a delay.
 */
package com.garlatro.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏
 */
public class InputMethodUtils {

    public static void hideInputMethod(Context context, View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token identifies which window's keyboard to hide; a view not attached to a
        // window gives a null token.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 焦点在输入框而这次按下落在输入框之外时隐藏软键盘
     */
    public static void hideInputMethodIfCannotEdit(Context context, View focusView, MotionEvent event) {
        if (!(focusView instanceof EditText)) return;
        int[] location = new int[2];
        focusView.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Both sides are in screen coordinates, the view's location on screen and the event's raw
        // position, so the test holds whatever the view's parents are; edges count as inside.
        boolean inside = x >= location[0] && x <= location[0] + focusView.getWidth()
                && y >= location[1] && y <= location[1] + focusView.getHeight();
        if (!inside) hideInputMethod(context, focusView);
    }

    /**
     * 界面(或对话框)刚创建时让输入框获得焦点并弹出软键盘; 延迟到窗口显示之后执行
     */
    public static void showInputMethodOnCreate(final Context context, final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The 200 ms delay gives the window time to appear and take focus, and showSoftInput won't
        // open the keyboard before that.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT asks for the keyboard as a non-forced request.
                if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }
}
