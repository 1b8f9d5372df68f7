// Stand-in for the SmartRefreshLayout library 1.0.x (com.scwang.smartrefresh.layout), written from
// the app's calls.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

/** The refresh layout as its listeners and header/footer creators see it. */
public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
