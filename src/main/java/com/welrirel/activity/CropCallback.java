/*
 * Callback given to the crop library view. Its no-argument a() fades the crop view in, with
 * CropAnimationListener revealing the view. a(Exception) reports the error through
 * CropActivity.showError and closes the screen. The two float callbacks do nothing.
 */
package com.welrirel.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welrirel.R;

class CropCallback implements com.kevin.crop.view.b.a_2 {
    CropCallback(final CropActivity cropActivity) {
        activity = cropActivity;
    }

    @Override
    public void a(final float scale) {
    }

    @Override
    public void b(final float scale) {
    }

    @Override
    public void a() {
        Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.crop_fade_in);
        animation.setAnimationListener(new CropAnimationListener(this));
        activity.cropView.startAnimation(animation);
    }

    @Override
    public void a(final Exception e) {
        // Any error both reports and ends the crop screen; nothing here retries.
        CropActivity.showError(activity, e);
        activity.finish();
    }

    final CropActivity activity;
}
