/*
 * On pull-to-refresh, resets NewsActivity's page index to 1 and reloads news, so loading restarts
 * from the first page.
 */
package com.welrirel.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 设置SwipeRefresh回调
 *
 */
class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    NewsRefreshListener(final NewsActivity newsActivity) {
        activity = newsActivity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.loadNews();
    }

    final NewsActivity activity;
}
