/*
 * Gesture listener for the cert detail screen that logs each gesture callback under the "dbg" tag
 * and claims none of them.
 */
package com.welrirel.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welrirel.utils.Logger;

class CertDetailGestureListener implements GestureDetector.OnGestureListener {
    CertDetailGestureListener(final CertDetailActivity certDetailActivity) {
        activity = certDetailActivity;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        Logger.info("dbg", "-----onDown()");
        // Reports the down event as not handled; if a touch handler returns this result, the view
        // receives no further events of that gesture.
        return false;
    }

    @Override
    public void onShowPress(final MotionEvent e) {
        Logger.info("dbg", "-----onShowPress()");
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        Logger.info("dbg", "-----onSingleTapUp()");
        // False on this and the other boolean callbacks leaves the event to any other handler.
        return false;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        Logger.info("dbg", "-----onScroll()");
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
        Logger.info("dbg", "-----onLongPress()");
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        Logger.info("dbg", "-----onFling()");
        return false;
    }

    final CertDetailActivity activity;

}
