/*
 * Per-frame listener that copies a ValueAnimator's current value into the height of one view, so
 * the animator grows or shrinks that view.
 */
package com.welrirel.activity;

import android.animation.ValueAnimator;
import android.view.View;

class LessonDetailAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    LessonDetailAnimatorListener(final LessonDetailActivity lessonDetailActivity, final View viewContainer) {
        activity = lessonDetailActivity;
        view = viewContainer;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator changeAnimator) {
        // The animator must produce Integer values, for example from ValueAnimator.ofInt; a Float
        // value would fail this cast with ClassCastException.
        view.getLayoutParams().height = (Integer) changeAnimator.getAnimatedValue();
        // Setting the params back is what makes the view request a new layout at the changed
        // height.
        view.setLayoutParams(view.getLayoutParams());
    }

    final LessonDetailActivity activity;
    private final View view;
}
