/*
 * Click handler for the gallery choice of the portrait picker: it closes the chooser dialog, then
 * has SettingActivity open the system image picker for a result.
 */
package com.welrirel.activity;

import android.view.View;

import com.welrirel.view.ChooseDialog;

class GalleryOptionListener implements View.OnClickListener {
    final SettingActivity activity;
    private final ChooseDialog dialog;

    GalleryOptionListener(SettingActivity activity, ChooseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        dialog.dismiss();
        this.activity.pickFromGallery();
    }
}
