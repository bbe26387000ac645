/*
 * Timer task that, when it fires, clears MainActivity's static exiting flag back to false.
 */
package com.welrirel.activity;

import java.util.TimerTask;

/**
 * 重置退出标志的计时任务
 *
 */
class MainResetTask extends TimerTask {
    MainResetTask(final MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        MainActivity.exiting = false;
    }

    final MainActivity activity;
}
