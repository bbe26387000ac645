/*
 * Handler that carries out the CycleViewPager auto-scroll steps that CycleAutoScrollTask requests.
 * A wheel message advances the pager one page unless the user is dragging, records the scroll time
 * and reposts the task after the interval. A wait message only reposts the task. Both cases do
 * nothing when the pager has no images, which stops the cycle.
 */
package com.welrirel.view;

import android.content.Context;
import android.os.Message;

import com.welrirel.utils.Logger;

class CycleScrollHandler extends ContextHandler {
    final CycleViewPager pager;

    CycleScrollHandler(CycleViewPager pager, Context context) {
        super(context);
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger.info(pager.logTag, "imageViews.size() = " + pager.images.size());
        if (msg.what == pager.wheelMessage && pager.images.size() != 0) {
            Logger.info(pager.logTag, "isScrolling = " + pager.dragging + "  currentPosition = " + pager.currentPosition);
            if (!pager.dragging) {
                int targetItem = pager.images.size() + 1;
                // The modulo wraps back to the first page. For example, with 4 images and
                // currentPosition 3, position becomes 0.
                int position = (pager.currentPosition + 1) % pager.images.size();
                Logger.info(pager.logTag, "position = " + position + "  max = " + targetItem);
                pager.viewPager.setCurrentItem(position, true);
                if (position == targetItem) {
                    Logger.info(pager.logTag, "草草草草草草草111111111111111");
                    pager.viewPager.setCurrentItem(1, false);
                }
            }
            // The time is recorded on every wheel message, whether or not the user is dragging.
            // The next task run comes one interval later, so it passes the interval-minus-500
            // check in CycleAutoScrollTask.
            pager.lastScrollTime = System.currentTimeMillis();
            // Removing pending copies first keeps only one task queued, so the scroll steps don't
            // multiply.
            pager.handler.removeCallbacks(pager.autoScrollTask);
            pager.handler.postDelayed(pager.autoScrollTask, pager.autoScrollInterval);
        } else if (msg.what == pager.waitMessage && pager.images.size() != 0) {
            pager.handler.removeCallbacks(pager.autoScrollTask);
            pager.handler.postDelayed(pager.autoScrollTask, pager.autoScrollInterval);
        }

    }
}
