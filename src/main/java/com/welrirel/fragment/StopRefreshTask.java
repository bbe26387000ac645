/*
 * Runnable that logs stopRefresh under the dev tag and then switches off the given
 * SwipeRefreshLayout's spinner. Because it touches a view, it must run on the UI thread.
 */
package com.welrirel.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.welrirel.utils.Logger;

class StopRefreshTask implements Runnable {
    private final SwipeRefreshLayout refreshLayout;
    final BaseFragment fragment;

    StopRefreshTask(BaseFragment fragment, SwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void run() {
        Logger.info("dev", "stopRefresh");
        refreshLayout.setRefreshing(false);
    }
}
