/*
 * Runnable posted by demoList.onContextReady; when run, it calls stopRefresh to end the initial
 * spinner.
 */
package com.welrirel.activity;

class demoListDelayedStopTask implements Runnable {
    demoListDelayedStopTask(final demoList activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopRefresh();
    }

    final demoList activity;
}
