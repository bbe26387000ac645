/*
 * OK-button listener for MessageDialog. It calls the callback's onConfirm if a callback is set,
 * then dismisses the dialog in every case.
 */
package com.welrirel.view;

import android.view.View;

class MessageOkListener implements View.OnClickListener {
    final MessageDialog dialog;

    MessageOkListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
        dialog.dismiss();
    }
}
