/*
 * Provides a binding adapter that adds an item decoration given by a layout expression and ignores
 * null. Each call adds to the RecyclerView's decorations, and none are removed here.
 */
package com.garlatro.worknamecard.databind;

import android.databinding.BindingAdapter;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewBindingAdapter {
    @BindingAdapter("itemDecoration")
    public static void addItemDecoration(RecyclerView recyclerView, RecyclerView.ItemDecoration itemDecoration) {
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }
}
