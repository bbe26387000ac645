/*
 * Waits four seconds, then navigates away from the splash screen unless back was pressed; an
 * interrupt during the wait skips navigation entirely.
 */
package com.welrirel.activity;

class SplashDelayRunnable implements Runnable {
    final SplashActivity activity;

    SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(4000);
            if (!this.activity.skipped) {
                this.activity.goToNextPage();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
