/*
 * Builds and shows iOS-style dialogs through IOSDialog.Builder. Both showConfirmDialog overloads
 * go through createBaseDialog, which adds only the parts whose text is non-empty, and the result
 * is shown at once. showDialog builds a single-button notice on its own path.
 */
package com.garlatro.worknamecard.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlatro.iosdialog.IOSDialog;

public class DialogHelper {

    /**
     * 显示基础对话框
     * @param context 上下文
     * @param content 对话框内容
     */
    public static void showConfirmDialog(Context context,
                                  String content, DialogInterface.OnClickListener listener) {
        // Supplies "是" and "否" as the button labels, so the caller's listener ends up on the "是"
        // button only.
        showConfirmDialog(context, content, "是", "否", listener);
    }

    /**
     * 显示基础对话框
     * @param context 上下文
     * @param content 对话框内容
     * @param positiveStr 第一个按钮的文字
     * @param negativeStr 第二个按钮的文字
     */
    public static void showConfirmDialog(Context context,
                                  String content, String positiveStr, String negativeStr,
                                  DialogInterface.OnClickListener listener) {
        // Passes no title and no negative listener, and asks the builder for a non-cancelable
        // dialog.
        createBaseDialog(context, null,
                content, positiveStr, negativeStr, listener, null, false).show();
    }

    private static Dialog createBaseDialog(Context context,
                                    @Nullable String title, @Nullable String message,
                                    @Nullable String positiveBtn, @Nullable String negativeBtn,
                                    @Nullable DialogInterface.OnClickListener positiveListener,
                                    @Nullable DialogInterface.OnClickListener negativeListener,
                                    boolean cancelable) {
        // Each element is added only when its text is non-empty (null or ""), so a null title or
        // button text leaves that part out. A listener is attached only together with its button
        // text.
        IOSDialog.Builder builder = new IOSDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(positiveBtn)) {
            builder.setPositiveButton(positiveBtn, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeBtn)) {
            builder.setNegativeButton(negativeBtn, negativeListener);
        }
        builder.setCancelable(cancelable);
        return builder.create();
    }

    public static void showDialog(Context context, String content) {

        IOSDialog.Builder builder = new IOSDialog.Builder(context);
        // The content goes into the title rather than the message. The single "确认" button just
        // dismisses the dialog, and setCancelable(true) lets it be cancelled as well.
        builder.setTitle(content)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true);

        builder.show();
    }
}
