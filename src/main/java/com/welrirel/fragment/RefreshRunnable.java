/*
 * Wraps a pull-to-refresh start: when run, it shows the layout's spinner and then calls the
 * fragment's onAction, which sends that page's requests.
 */
package com.welrirel.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新包装
 */
class RefreshRunnable implements Runnable {
    final BaseFragment fragment;
    private final SwipeRefreshLayout layout;

    RefreshRunnable(BaseFragment fragment, SwipeRefreshLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setRefreshing(true);
        fragment.onAction();
    }
}
