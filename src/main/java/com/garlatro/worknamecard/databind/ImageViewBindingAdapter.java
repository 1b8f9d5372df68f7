/*
 * Maps the imageDrawable layout attribute to ImageView.setImageDrawable, so a bound Drawable
 * expression replaces the image each time it changes; null clears it.
 */
package com.garlatro.worknamecard.databind;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView binding adapters.
 */
public class ImageViewBindingAdapter {

    @BindingAdapter("imageDrawable")
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
