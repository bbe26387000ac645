/*
 * On pull-to-refresh it loads nothing; it only schedules demoListDelayedStopRefresh 3000 ms later,
 * so the spinner runs for three seconds.
 */
package com.welrirel.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class demoListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    demoListRefreshListener(final demoList activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.postDelayed(new demoListDelayedStopRefresh(this), 3000);
    }

    final demoList activity;
}
