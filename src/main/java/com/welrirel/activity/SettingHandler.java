/*
 * Main-thread handler for the upload result: code 10001 shows the portrait-success toast, 10002
 * the failure toast, and any other code is ignored; the codes must match SettingActivity's
 * successMessage and failMessage.
 */
package com.welrirel.activity;

import android.os.Handler;
import android.os.Message;

import com.welrirel.R;

class SettingHandler extends Handler {

    final SettingActivity activity;

    SettingHandler(SettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                this.activity.showToast(this.activity.getStringById(R.string.setting_portrait_success));
                break;
            case 10002:
                this.activity.showToast(this.activity.getStringById(R.string.setting_portrait_failed));
                break;
            default:
                break;
        }
    }
}
