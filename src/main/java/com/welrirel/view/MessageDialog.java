/*
 * Confirmation dialog that shows a message with OK and cancel buttons at two thirds of the screen
 * width. showMessage builds the views and wires MessageOkListener and MessageCancelListener. Both
 * listeners report to the shared callback field and then dismiss the dialog. Nothing is shown when
 * the message is empty or when the owning activity is finishing.
 */
package com.welrirel.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.callback.CancelableAction;
import com.welrirel.utils.CommonUtils;

/**
 * Confirm dialog built inside showMessage. Message, texts, button hiding and callback must be set
 * before showMessage is called.
 */
public class MessageDialog extends Dialog {
    private String    message     = null;
    /**
     * An empty text means the button keeps the label from the layout.
     */
    private String    okText      = "";
    private String    cancelText  = "";
    /**
     * When true, showMessage hides the cancel button and its divider, leaving only OK.
     */
    private boolean   hideButtons = false;
    private TextView  messageText;
    private TextView  okButton;
    private TextView  cancelButton;
    private View      divider;
    private Context   context;
    /**
     * This field is package-visible so the button listeners can read it. It may stay null, in
     * which case the buttons only dismiss the dialog.
     */
    CancelableAction  callback;

    public MessageDialog(Context context) {
        super(context, R.style.ShareDialog);
        this.context = context;
    }

    public void showMessage() {
        // Both a null and an empty message skip showing, because TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(this.message)) {
            // This casts the constructor's context, so that context must be an Activity. A
            // finishing activity gets no dialog.
            if (!((Activity) context).isFinishing()) {
                setContentView(R.layout.view_message_dialog);
                // The dialog is not cancelable, so the back key and outside touches don't close
                // it. Only a button or a direct dismiss call does.
                setCancelable(false);
                messageText = findViewById(R.id.message_text);
                okButton = findViewById(R.id.message_ok);
                cancelButton = findViewById(R.id.message_cancel);
                divider = findViewById(R.id.line);

                messageText.setText(this.message);
                if (okText.length() > 0) {
                    okButton.setText(this.okText);
                }
                if (cancelText.length() > 0) {
                    cancelButton.setText(this.cancelText);
                }
                if (this.hideButtons) {
                    cancelButton.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
                okButton.setOnClickListener(new MessageOkListener(this));

                cancelButton.setOnClickListener(new MessageCancelListener(this));
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                // The division happens first. For example, a 1080 px screen gives 1080/3*2 = 720
                // px.
                wl.width = CommonUtils.getScreenWidth(context) / 3 * 2;
                getWindow().setAttributes(wl);
                show();
            }
        }
    }

    public void setOkText(String okText) {
        // Null or empty input is ignored, and the previous text stays.
        if (!TextUtils.isEmpty(okText)) {
            this.okText = okText;
        }
    }

    public void hideButtons() {
        this.hideButtons = true;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCallback(CancelableAction callback) {
        this.callback = callback;
    }
}
