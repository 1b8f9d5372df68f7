/*
 * Maps the backgroundTint attribute to ViewCompat.setBackgroundTintList, so a bound ColorStateList
 * tints any View's background through the support compat path.
 */
package com.garlatro.worknamecard.databind;

import android.content.res.ColorStateList;
import android.databinding.BindingAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * View binding adapters the served data-binding adapters lack.
 */
public class ViewBindingAdapter {

    @BindingAdapter("backgroundTint")
    public static void setBackgroundTint(View view, ColorStateList tint) {
        ViewCompat.setBackgroundTintList(view, tint);
    }
}
