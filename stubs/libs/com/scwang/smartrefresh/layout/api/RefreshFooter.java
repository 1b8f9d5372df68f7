// Stand-in for the SmartRefreshLayout library 1.0.x (com.scwang.smartrefresh.layout), written from
// the app's calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A footer view shown below the content while it is pulled up or loading more. */
public interface RefreshFooter {
    View getView();

    /** colors[0] background, colors[1] text colour. */
    void setPrimaryColors(int... colors);

    /** Loading started (true) or finished (false). */
    void onLoading(boolean loading);
}
