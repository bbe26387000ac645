/*
 * Runnable that turns on the spinner of demoList's refresh layout; demoList posts it from
 * startRefresh.
 */
package com.welrirel.activity;

class demoListStartRefreshTask implements Runnable {
    demoListStartRefreshTask(final demoList activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
    }

    private final demoList activity;
}
