/*
 * Runnable that turns off the spinner of demoList's refresh layout; demoList posts it from
 * stopRefresh.
 */
package com.welrirel.activity;

class demoListStopRefreshTask implements Runnable {
    demoListStopRefreshTask(final demoList activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }

    private final demoList activity;
}
