/*
 * On pull-to-refresh, resets MessageActivity's page index to 1 and reloads messages, so loading
 * restarts from the first page.
 */
package com.welrirel.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * SwipeRefresh刷新回调
 *
 */
class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    MessageRefreshListener(final MessageActivity messageActivity) {
        activity = messageActivity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.loadMessages();
    }

    final MessageActivity activity;
}
