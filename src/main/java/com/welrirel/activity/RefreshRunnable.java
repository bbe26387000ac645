/*
 * Shows the swipe-refresh spinner and then calls the activity's onAction, so the indicator is
 * already visible when onAction runs.
 */
package com.welrirel.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshRunnable implements Runnable {
    final BaseActivity activity;
    private final SwipeRefreshLayout refreshLayout;

    RefreshRunnable(BaseActivity activity, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void run() {
        refreshLayout.setRefreshing(true);
        this.activity.onAction();
    }
}
