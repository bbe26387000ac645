/*
 * Factory for a centered loading dialog that uses the LoadingDialog style and the progress layout.
 * Each call to create builds a new dialog and stores it in a static field, replacing the earlier
 * one.
 */
package com.welrirel.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.welrirel.R;
import com.welrirel.utils.Logger;

public class LoadingDialog extends Dialog {

    private static LoadingDialog instance = null;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog create(Context context) {

        instance = new LoadingDialog(context, R.style.LoadingDialog);
        instance.setContentView(R.layout.view_progress_dialog);
        // With logging enabled, only outside touches are ignored, so the back key can still cancel
        // the dialog. Otherwise the dialog can't be cancelled at all.
        if (Logger.enabled) {
            instance.setCanceledOnTouchOutside(false);
        } else {
            instance.setCancelable(false);
        }
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null) {
            return;
        }
    }
}
