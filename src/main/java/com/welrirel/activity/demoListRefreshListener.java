package com.welrirel.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class demoListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    demoListRefreshListener(final demoList activity) {
        list = activity;
    }

    @Override
    public void onRefresh() {
        list.refreshLayout.postDelayed(new demoListDelayedStopRefresh(this), 3000);
    }

    final demoList list;
}
