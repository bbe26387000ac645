/*
 * Cancel-button listener for MessageDialog. It calls the dialog's callback onCancel when one is
 * set, then always dismisses the dialog.
 */
package com.welrirel.view;

import android.view.View;

class MessageCancelListener implements View.OnClickListener {
    final MessageDialog dialog;

    MessageCancelListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.callback != null) {
            this.dialog.callback.onCancel();
        }
        this.dialog.dismiss();
    }
}
