// Stand-in for the SmartRefreshLayout library 1.0.x (com.scwang.smartrefresh.layout), written from
// the app's calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A header view shown above the content while it is pulled down or refreshing. */
public interface RefreshHeader {
    View getView();

    /** colors[0] background, colors[1] text and icon colour. */
    void setPrimaryColors(int... colors);

    /** The refresh started (true) or finished (false). */
    void onRefreshing(boolean refreshing, boolean success);
}
