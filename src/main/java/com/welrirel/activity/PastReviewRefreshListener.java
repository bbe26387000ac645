/*
 * On pull-to-refresh, resets PastReviewActivity's page index to 1 and reloads past reviews from
 * the first page.
 */
package com.welrirel.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class PastReviewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    PastReviewRefreshListener(final PastReviewActivity pastReviewActivity) {
        activity = pastReviewActivity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.loadPastReviews();
    }

    final PastReviewActivity activity;
}
