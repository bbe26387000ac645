/*
 * Keeps the activity's tab state and its cursor image in step with a ViewPager. A page selection
 * is forwarded to selectTab, and every scroll frame rebuilds the cursor's translation matrix from
 * cursorOffset, cursorStep and currentTab.
 */
package com.welrirel.activity;

import android.graphics.Matrix;
import android.support.v4.view.ViewPager;

class CertDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    CertDetailPageChangeListener(final CertDetailActivity certDetailActivity) {
        activity = certDetailActivity;
    }

    @Override
    public void onPageSelected(final int tabIndex) {
        activity.selectTab(tabIndex);
    }

    @Override
    public void onPageScrolled(final int tabIndex, final float positionOffset, final int positionOffsetPix) {
        Matrix matrix = new Matrix();
        if (positionOffsetPix != 0) {
            // While dragging, the cursor moves half the pixel offset past cursorOffset; for
            // example, 301 px of scroll gives 150 px, because the division is done in int.
            matrix.postTranslate(activity.cursorOffset + positionOffsetPix / 2, 0);
        } else {
            // At rest the cursor snaps to currentTab: one cursorStep for tab 1 and none for tab 0;
            // any other value leaves the matrix untranslated.
            if (activity.currentTab == 1) {
                matrix.postTranslate(activity.cursorOffset + activity.cursorStep, 0);
            } else if (activity.currentTab == 0) {
                matrix.postTranslate(activity.cursorOffset + 0, 0);
            }
        }
        activity.cursorImage.setImageMatrix(matrix);

    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    final CertDetailActivity activity;

}
