/*
 * Click handler for the guide screen: it saves the current version name in UserPreferences, opens
 * MainActivity, and then finishes the guide.
 */
package com.welrirel.activity;

import android.view.View;

import com.welrirel.utils.UserPreferences;

class GuideClickListener implements View.OnClickListener {
    GuideClickListener(final GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public void onClick(final View v) {
        UserPreferences.getInstance().setAppVersion(activity.getVersionName());
        activity.startPage(MainActivity.class);
        activity.finish();
    }

    final GuideActivity activity;
}
