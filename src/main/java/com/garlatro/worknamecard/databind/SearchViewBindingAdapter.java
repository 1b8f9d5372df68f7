/*
 * Turns layout attributes into calls on a support SearchView. The submit and change handlers are
 * merged into one listener because a SearchView holds only one query listener. The remaining
 * adapters go through searchText, which finds the inner field by the appcompat id search_src_text,
 * so all of them depend on that view being in the SearchView's layout.
 */
package com.garlatro.worknamecard.databind;

import android.databinding.BindingAdapter;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Binding adapters for the support SearchView. Text size, colours and the editor action are set
 * on the SearchView's inner text field.
 */
public class SearchViewBindingAdapter {

    /**
     * Single-method callbacks, so a layout can bind a lambda or method reference to each half of
     * the query listener separately.
     */
    public interface OnQueryTextSubmit {
        boolean onQueryTextSubmit(String query);
    }

    public interface OnQueryTextChange {
        boolean onQueryTextChange(String newText);
    }

    /**
     * requireAll = false lets a layout set only one of the two attributes; the unset one arrives
     * as null.
     */
    @BindingAdapter(value = {"onQueryTextSubmit", "onQueryTextChange"}, requireAll = false)
    public static void setOnQueryTextListener(SearchView view, final OnQueryTextSubmit submit, final OnQueryTextChange change) {
        // Both null removes the listener; a missing half returns false, leaving the default action.
        if (submit == null && change == null) {
            view.setOnQueryTextListener(null);
            return;
        }
        view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return submit != null && submit.onQueryTextSubmit(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return change != null && change.onQueryTextChange(newText);
            }
        });
    }

    @BindingAdapter("onEditorAction")
    public static void setOnEditorActionListener(SearchView view, TextView.OnEditorActionListener listener) {
        searchText(view).setOnEditorActionListener(listener);
    }

    /**
     * size is in pixels, as Resources.getDimension gives it.
     */
    @BindingAdapter("queryHintTextSize")
    public static void queryHintTextSize(SearchView view, float size) {
        // COMPLEX_UNIT_PX applies the number as given; the one-argument setTextSize would read it
        // as sp and scale it again.
        searchText(view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Both attributes must be set for this adapter to run, since requireAll defaults to true.
     */
    @BindingAdapter({"queryHintColor", "queryTextColor"})
    public static void queryTextColor(SearchView view, int hintColor, int textColor) {
        TextView text = searchText(view);
        text.setHintTextColor(hintColor);
        text.setTextColor(textColor);
    }

    private static TextView searchText(SearchView view) {
        return (TextView) view.findViewById(android.support.v7.appcompat.R.id.search_src_text);
    }
}
