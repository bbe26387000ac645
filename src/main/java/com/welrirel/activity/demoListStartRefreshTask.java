package com.welrirel.activity;

class demoListStartRefreshTask implements Runnable {
    demoListStartRefreshTask(final demoList activity) {
        list = activity;
    }

    @Override
    public void run() {
        list.refreshLayout.setRefreshing(true);
    }

    private final demoList list;
}
