/*
 * Listens to the crop fade-in started by CropCallback and, as soon as it begins, shows the crop
 * view and switches the crop image to center-crop; repeat and end do nothing.
 */
package com.welrirel.activity;

import android.view.View;
import android.view.animation.Animation;

class CropAnimationListener implements Animation.AnimationListener {
    CropAnimationListener(final CropCallback cropCallback) {
        listener = cropCallback;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // The view is made visible at start rather than at end, so the fade itself can be seen.
        listener.activity.cropView.setVisibility(View.VISIBLE);
        listener.activity.cropImageView.useCenterCrop();
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
    }

    final CropCallback listener;
}
