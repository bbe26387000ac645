/*
 * Runnable posted on a CycleViewPager's handler to drive auto-scrolling. It acts only while the
 * pager's activity exists and isn't finishing, and auto-scroll is enabled. It then sends either
 * the wheel message to advance a page or the wait message to hold off. In both cases
 * CycleScrollHandler posts this task again.
 */
package com.welrirel.view;

import com.welrirel.utils.Logger;

class CycleAutoScrollTask implements Runnable {
    final CycleViewPager pager;

    CycleAutoScrollTask(CycleViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        if (pager.getActivity() != null && !pager.getActivity().isFinishing() && pager.autoScrollEnabled) {
            long now = System.currentTimeMillis();
            Logger.info(pager.logTag, "runnable ---------11111  now = " + now + "  releaseTime = " + pager.lastScrollTime);
            // The pager advances only if lastScrollTime is older than the interval minus 500 ms.
            // For example, with an interval of 3000, more than 2500 ms must have passed; otherwise
            // the wait message is sent.
            if (now - pager.lastScrollTime > (pager.autoScrollInterval - 500)) {
                Logger.info(pager.logTag, "handler.sendEmptyMessage(WHEEL)");
                pager.handler.sendEmptyMessage(pager.wheelMessage);
            } else {
                Logger.info(pager.logTag, "handler.sendEmptyMessage(WHEEL_WAIT)");
                pager.handler.sendEmptyMessage(pager.waitMessage);
            }
        }
    }
}
