/*
 * Runnable that, when run, logs a debug line and turns off the refreshing indicator of the
 * SwipeRefreshLayout given at construction.
 */
package com.welrirel.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.welrirel.utils.Logger;

class BaseRefreshStopTask implements Runnable {
    BaseRefreshStopTask(final BaseActivity base, final SwipeRefreshLayout swipeRefreshLayout) {
        activity = base;
        layout = swipeRefreshLayout;
    }

    @Override
    public void run() {
        Logger.info("dbg", "stopRefresh");
        layout.setRefreshing(false);

    }

    final BaseActivity activity;
    private final SwipeRefreshLayout layout;
}
