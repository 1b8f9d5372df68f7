/*
 * Builds the whole dialog in code from a Builder. The constructor reads the Builder fields once
 * and lays out a vertical root: content (title, message, custom view), then an optional divider
 * and button row. It then sizes the window, so later Builder changes do not affect that dialog.
 * Buttons use the handler from newButton. getButton exposes them so callers can, for instance,
 * disable one, which greys its text through the ColorStateList.
 */
package com.garlatro.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS 风格的提示框: 白色圆角框, 居中的标题、内容和自定义View, 底部横排按钮(取消在左、确定在右).
 * 点按钮先回调监听(参数为本对话框和 BUTTON_POSITIVE/BUTTON_NEGATIVE)再关闭; 由 Builder 创建
 */
public class IOSDialog extends Dialog {
    private static final int COLOR_BUTTON = 0xFF007AFF;
    private static final int COLOR_DISABLED = 0xFFBBBBBB;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;
    private Button mPositiveButton;
    private Button mNegativeButton;

    /**
     * Private: only Builder.create makes dialogs.
     */
    private IOSDialog(Builder builder) {
        super(builder.mContext);
        Context context = builder.mContext;
        // Sizes below are dp values times density, e.g. 16 dp at density 3 is 48 px.
        float density = context.getResources().getDisplayMetrics().density;
        // Must come before setContentView; without it the window would reserve a title area above
        // the rounded box.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        root.setBackground(background);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padH = Math.round(16 * density);
        int padV = Math.round(20 * density);
        content.setPadding(padH, padV, padH, padV);
        // TextUtils.isEmpty treats null and empty text alike, so either one omits the title.
        if (!TextUtils.isEmpty(builder.mTitle)) {
            TextView title = newText(context, builder.mTitle, 17, 0xFF000000);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            content.addView(title);
        }
        if (!TextUtils.isEmpty(builder.mMessage)) {
            TextView message = newText(context, builder.mMessage, 14, 0xFF333333);
            // The top gap is added only when a title sits above, so a message-only dialog starts
            // flush with the padding.
            message.setPadding(0, content.getChildCount() > 0 ? Math.round(8 * density) : 0, 0, 0);
            content.addView(message);
        }
        if (builder.mView != null) {
            FrameLayout container = new FrameLayout(context);
            // Same rule for the custom view: a 10 dp gap only when a title or message precedes it.
            container.setPadding(0, content.getChildCount() > 0 ? Math.round(10 * density) : 0, 0, 0);
            // A view can have only one parent. Detaching it first lets the same View go into a new
            // dialog without addView throwing IllegalStateException.
            if (builder.mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.mView.getParent()).removeView(builder.mView);
            }
            container.addView(builder.mView);
            content.addView(container);
        }
        root.addView(content);

        // The divider and button row appear only if at least one button text is set. A null text
        // means no button, while an empty string still makes one.
        if (builder.mPositiveText != null || builder.mNegativeText != null) {
            root.addView(newDivider(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            int height = Math.round(44 * density);
            // Negative is added first so it sits on the left. Each button has weight 1, so one
            // button spans the full width and two split it equally.
            if (builder.mNegativeText != null) {
                mNegativeButton = newButton(context, builder.mNegativeText, BUTTON_NEGATIVE, builder.mNegativeListener);
                buttons.addView(mNegativeButton, new LinearLayout.LayoutParams(0, height, 1));
            }
            if (builder.mPositiveText != null) {
                // The vertical divider goes only between two buttons, never beside a lone positive
                // button.
                if (mNegativeButton != null) {
                    buttons.addView(newDivider(context), new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
                }
                mPositiveButton = newButton(context, builder.mPositiveText, BUTTON_POSITIVE, builder.mPositiveListener);
                mPositiveButton.setTypeface(Typeface.DEFAULT_BOLD);
                buttons.addView(mPositiveButton, new LinearLayout.LayoutParams(0, height, 1));
            }
            root.addView(buttons);
        }

        setContentView(root);
        // One flag drives both back-key and outside-touch cancelling.
        setCancelable(builder.mCancelable);
        setCanceledOnTouchOutside(builder.mCancelable);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets root's rounded corners show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 80% of the screen, capped at 300 dp: at 1080 px and density 3 that is
            // min(864, 900) = 864 px.
            lp.width = Math.min(Math.round(context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    Math.round(300 * density));
            window.setAttributes(lp);
        }
    }

    private static TextView newText(Context context, CharSequence text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static View newDivider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(COLOR_DIVIDER);
        return divider;
    }

    private Button newButton(Context context, CharSequence text, final int which, final DialogInterface.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(16);
        // The first state set matches when not enabled, via the negated attr id. The empty set
        // matches everything else, so it must come last.
        button.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{COLOR_DISABLED, COLOR_BUTTON}));
        button.setBackgroundColor(Color.TRANSPARENT);
        // Removes the press elevation animation buttons get from API 21, so the flat button does
        // not rise when pressed.
        if (Build.VERSION.SDK_INT >= 21) button.setStateListAnimator(null);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog showing; with a
                // null listener the button only dismisses.
                if (listener != null) listener.onClick(IOSDialog.this, which);
                dismiss();
            }
        });
        return button;
    }

    /**
     * @param which DialogInterface.BUTTON_POSITIVE 或 BUTTON_NEGATIVE; 没有该按钮时返回null
     */
    public Button getButton(int which) {
        if (which == BUTTON_POSITIVE) return mPositiveButton;
        if (which == BUTTON_NEGATIVE) return mNegativeButton;
        return null;
    }

    /**
     * Collects settings; nothing is built until create or show, and each create builds a new
     * dialog from the current values.
     */
    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;
        private View mView;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        /**
         * Resource overloads resolve text through the Builder's Context at call time.
         */
        public Builder setTitle(@StringRes int titleId) {
            return setTitle(mContext.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            return setMessage(mContext.getText(messageId));
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getText(textId), listener);
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public IOSDialog create() {
            return new IOSDialog(this);
        }

        /**
         * create plus Dialog.show in one call, returning the shown dialog.
         */
        public IOSDialog show() {
            IOSDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
