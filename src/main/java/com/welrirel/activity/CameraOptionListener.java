/*
 * Click handler for the camera choice of the portrait picker: it closes the chooser dialog first,
 * then asks SettingActivity to start a camera capture.
 */
package com.welrirel.activity;

import android.view.View;

import com.welrirel.view.ChooseDialog;

class CameraOptionListener implements View.OnClickListener {
    final SettingActivity activity;
    private final ChooseDialog dialog;

    CameraOptionListener(SettingActivity activity, ChooseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        dialog.dismiss();
        this.activity.takePhoto();
    }
}
