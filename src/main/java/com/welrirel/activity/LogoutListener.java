/*
 * Confirmation callback for the logout prompt: on confirm it clears the stored user info, opens
 * the home page, then finishes the settings screen; cancelling does nothing.
 */
package com.welrirel.activity;

import com.welrirel.callback.CancelableAction;
import com.welrirel.utils.ActivityNavigator;
import com.welrirel.utils.CommonUtils;
import com.welrirel.utils.PageTarget;

class LogoutListener implements CancelableAction {
    final SettingActivity activity;

    LogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        CommonUtils.clearUserInfo();
        ActivityNavigator.launchPage(this.activity, PageTarget.HomePage);
        this.activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
