/*
 * Runnable posted by demoListRefreshListener; when run, it asks the listener's demoList to stop
 * the refresh spinner.
 */
package com.welrirel.activity;

class demoListDelayedStopRefresh implements Runnable {
    demoListDelayedStopRefresh(final demoListRefreshListener refreshListener) {
        listener = refreshListener;
    }

    @Override
    public void run() {
        listener.activity.stopRefresh();
    }

    private final demoListRefreshListener listener;
}
