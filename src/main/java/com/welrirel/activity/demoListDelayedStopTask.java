package com.welrirel.activity;

class demoListDelayedStopTask implements Runnable {
    demoListDelayedStopTask(final demoList activity) {
        list = activity;
    }

    @Override
    public void run() {
        list.stopRefresh();
    }

    final demoList list;
}
