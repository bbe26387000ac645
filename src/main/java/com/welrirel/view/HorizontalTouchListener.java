/*
 * Touch listener that hands every event for a HorizontalListView to the list's gesture detector.
 * It returns whether the detector consumed the event, and that result tells the view whether the
 * touch was handled.
 */
package com.welrirel.view;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchListener implements View.OnTouchListener {
    final HorizontalListView listView;

    HorizontalTouchListener(HorizontalListView horizontalListView) {
        this.listView = horizontalListView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        return this.listView.gestureDetector.onTouchEvent(e);
    }
}
