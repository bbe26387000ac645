package com.welrirel.activity;

class demoListStopRefreshTask implements Runnable {
    demoListStopRefreshTask(final demoList activity) {
        list = activity;
    }

    @Override
    public void run() {
        list.refreshLayout.setRefreshing(false);
    }

    private final demoList list;
}
