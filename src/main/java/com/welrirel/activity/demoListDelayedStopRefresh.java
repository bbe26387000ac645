package com.welrirel.activity;

class demoListDelayedStopRefresh implements Runnable {
    demoListDelayedStopRefresh(final demoListRefreshListener refreshListener) {
        listener = refreshListener;
    }

    @Override
    public void run() {
        listener.list.stopRefresh();
    }

    private final demoListRefreshListener listener;
}
