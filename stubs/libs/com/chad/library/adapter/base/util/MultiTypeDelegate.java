// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library.adapter.base.util),
// written from the app's calls: maps an item to a view type and a view type to a layout.
package com.chad.library.adapter.base.util;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    /** Called by the adapter, which cannot reach the protected getItemType from its package. */
    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    public MultiTypeDelegate<T> registerItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public int getLayoutId(int viewType) {
        // An unregistered view type gives 0 here, where the library returns its TYPE_NOT_FOUND
        // constant.
        return layouts.get(viewType);
    }
}
