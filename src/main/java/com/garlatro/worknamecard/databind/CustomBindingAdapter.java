/*
 * Provides data-binding adapters that generated binding code calls when a layout sets these
 * attributes through expressions. Each adapter applies its value straight to the view, and some of
 * them skip work for a zero or null value.
 */
package com.garlatro.worknamecard.databind;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomBindingAdapter {

    private static final String TAG = "CustomBindingAdapter";

    @BindingAdapter(value = {"custom_tint"})
    public static void customTint(ImageView view, int res) {
        // 0 means no tint. The existing color filter is left in place rather than cleared, so an
        // earlier tint remains.
        if (res == 0) {
            return;
        }
        // SRC_ATOP paints the color over the image's opaque pixels and keeps transparent areas
        // transparent.
        view.setColorFilter(res, PorterDuff.Mode.SRC_ATOP);
    }

    @BindingAdapter(value = {"qrcode"})
    public static void setQRCode(ImageView view, Bitmap qrcode) {
        if (qrcode != null) {
            view.setImageBitmap(qrcode);
        }
    }

    /**
     * The int is written as raw pixels into the view's existing LayoutParams. The view must
     * already have LayoutParams, or getLayoutParams returns null and the assignment fails.
     */
    @BindingAdapter(value = {"android:layout_width"})
    public static void setLayoutWidth(View view, int w) {
        Log.e(TAG, "setLayoutWidth: ");
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w;
        view.setLayoutParams(layoutParams);
    }

    @BindingAdapter("android:layout_height")
    public static void setLayoutHeight(View view, int h) {
        Log.e(TAG, "setLayoutHeight: ");
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }

    @BindingAdapter("android:textStyle")
    public static void setTextStyle(TextView textView, String style) {
        // Only "bold" and "normal" change the typeface, and any other string leaves it as it is. A
        // null style throws in the string switch.
        switch (style) {
            case "bold":
                textView.setTypeface(null, Typeface.BOLD);
                break;
            case "normal":
                textView.setTypeface(null, Typeface.NORMAL);
                break;
            default:
                break;
        }
    }
}
