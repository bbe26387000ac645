/*
 * Runs the change-password page. Submit calls validateInput and, if it returns an empty message,
 * shows loading and executes ChangePasswordRequest, which reads both fields through the EmptyView
 * getters. Results come back through onResult, onFailure, onNetworkError or onComplete, each of
 * which hides the loading indicator. On success, a dialog with no buttons is shown, and
 * ChangePasswordCallback handles it.
 */
package com.welrirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.bean.EmptyBean;
import com.welrirel.request.ChangePasswordRequest;
import com.welrirel.view.LoadingHelper;
import com.welrirel.view.MessageDialog;
import com.welrirel.view2.EmptyView;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements EmptyView {
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private TextView submitButton;
    private ChangePasswordRequest presenter = null;

    @Override
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.leftClick:
                finish();
                break;
            case R.id.change_password_submit:
                final String message = validateInput();
                // An empty message means every check passed.
                if (message.length() > 0) {
                    showToast(message);
                    return;
                }
                LoadingHelper.show(this);
                presenter.execute();
                break;
            default:
                break;
        }
    }

    /**
     * Returns "" when the input passes; otherwise the first error, in the order old password,
     * new password, new password length.
     */
    private String validateInput() {
        String message = "";
        if (TextUtils.isEmpty(getOldPassword())) {
            message = getStringById(R.string.change_password_old_empty);
        } else if (TextUtils.isEmpty(getNewPassword())) {
            message = getStringById(R.string.change_password_new_empty);
        } else if (getNewPassword().length() < 6) {
            message = getStringById(R.string.password_length);
        }
        return message;
    }

    @Override
    public void initData(Bundle data) {
        // Created once; viewClick relies on it being set before the first submit.
        if (presenter == null) {
            presenter = new ChangePasswordRequest(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initView(View contentView) {
        initTitleBar(getStringById(R.string.change_password_title));
        setTitleBarBackground(R.color.common_gray_bg);
        oldPasswordInput = findView(R.id.old_password);
        newPasswordInput = findView(R.id.new_password);
        submitButton = findView(R.id.change_password_submit);
    }

    @Override
    public void bindListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onContextReady(Context context) {

    }

    @Override
    public String getPageTitle() {
        return "修改密码";
    }

    @Override
    protected void onStop() {
        // Hides the loading indicator when the page stops, so it does not remain after the page is
        // gone.
        LoadingHelper.dismiss();
        super.onStop();
    }

    /**
     * ChangePasswordRequest sends this as oldPwd, so it is the old password field.
     */
    @Override
    public String getOldPassword() {
        // Unlike the text fields on the other pages, this is not trimmed, so leading and trailing
        // spaces are sent as part of the password.
        return oldPasswordInput.getText().toString();
    }

    /**
     * Sent as newPwd.
     */
    @Override
    public String getNewPassword() {
        return newPasswordInput.getText().toString();
    }

    @Override
    public void onResult(EmptyBean data, String message) {
        LoadingHelper.dismiss();
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getStringById(R.string.change_password_success));
        dialog.hideButtons();
        // ChangePasswordCallback receives the dialog's events once the success message is shown.
        dialog.setCallback(new ChangePasswordCallback(this));
        dialog.showMessage();
    }

    @Override
    public void onComplete(String message, String detail) {
        // Only hides the indicator; no toast is shown on this path.
        LoadingHelper.dismiss();
    }

    @Override
    public void onFailure(String message) {
        LoadingHelper.dismiss();
        showToast(message);
    }

    @Override
    public void onNetworkError() {
        LoadingHelper.dismiss();
        showToast(getStringById(R.string.net_work_failed));
    }

    @Override
    public void onAction() {

    }
}
