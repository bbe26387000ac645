/*
 * Click listener that closes the ChooseDialog it was built with. ChooseDialog attaches it to its
 * cancel view.
 */
package com.welrirel.view;

import android.view.View;

class ChooseCancelListener implements View.OnClickListener {
    final ChooseDialog dialog;

    ChooseCancelListener(ChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
