/*
 * Handles the result of a version check for MainActivity. A null message means no update and is
 * shown as a toast. Otherwise it dismisses the loading indicator and builds a MessageDialog whose
 * confirm action downloads from the given URL. Only showUpdate has a body; the other callbacks are
 * empty.
 */
package com.welrirel.activity;

import com.welrirel.R;
import com.welrirel.bean.HomePersonalBean;
import com.welrirel.view2.HomePersonalView;
import com.welrirel.view.LoadingHelper;
import com.welrirel.view.MessageDialog;

/**
 * 检查版本回调
 *
 */
class MainVersionCallback implements HomePersonalView {
    MainVersionCallback(final MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void showUpdate(final String message, final String url, final boolean mustUpgrade) {
        if (message == null) {
            activity.showToast(activity.getStringById(R.string.is_new_version));
        } else {
            LoadingHelper.dismiss();
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.setMessage(message);
            // A forced upgrade hides the dialog's buttons, but the same download callback is still
            // attached.
            if (mustUpgrade) {
                messageDialog.hideButtons();
            }
            messageDialog.setCallback(new MainUpdateDialogCallback(this, url));
            // The dialog is shown only while the activity is not finishing, because showing a
            // dialog on a finishing activity's window can fail with a bad-token or leaked-window
            // error.
            if (!activity.isFinishing()) {
                messageDialog.showMessage();
            }
        }
    }

    @Override
    public void onComplete(final String message, final String certStatus) {
    }

    @Override
    public void onResult(final HomePersonalBean homePersonalBean, final String message) {
    }

    @Override
    public void onFailure(final String failure) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRefresh() {
    }

    final MainActivity activity;
}
