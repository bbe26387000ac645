/*
 * Bottom-anchored dialog that offers take-photo, album and cancel choices from a fixed layout. The
 * constructor inflates the layout, finds the three views and sizes the window, so the listener
 * setters only work after construction. Cancel always dismisses the dialog. The other two views do
 * nothing until a caller supplies listeners for them.
 */
package com.welrirel.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.utils.CommonUtils;

public class ChooseDialog extends Dialog {
    private TextView takePhotoView;
    private TextView albumView;
    private TextView cancelView;

    public ChooseDialog(Context context) {
        super(context, R.style.ShareDialog);
        init(context);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * This runs inside the constructor after super(), so the dialog window already exists. The
     * width is set to the full screen width from CommonUtils, so the sheet spans edge to edge at
     * the bottom of the screen.
     */
    private void init(Context context) {
        setContentView(R.layout.view_choose_dialog);
        takePhotoView = findViewById(R.id.take_photo);
        albumView = findViewById(R.id.choose_album);
        cancelView = findViewById(R.id.cancel);

        cancelView.setOnClickListener(new ChooseCancelListener(this));

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popupAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = CommonUtils.getScreenWidth(context);
        window.setAttributes(wl);
    }

    /**
     * A null listener is ignored, which leaves any earlier listener in place. The same rule holds
     * for the album setter.
     */
    public void setTakePhotoListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            takePhotoView.setOnClickListener(onClickListener);
        }
    }

    public void setAlbumListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            albumView.setOnClickListener(onClickListener);
        }
    }
}
