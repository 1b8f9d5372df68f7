// Stand-in for the SmartRefreshLayout library 1.0.x (com.scwang.smartrefresh.layout), written from
// the app's calls.
package com.scwang.smartrefresh.layout.listener;

/** Gets both the refresh and the load-more calls. */
public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadmoreListener {
}
