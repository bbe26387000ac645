/*
 * Runs the certificate sign-up page. initData reads the certificate name, level and price from the
 * bundle, onContextReady shows them, and submit sends the form through CertEnrollRequest once the
 * name is not empty. The request reads the form through the CertSignUpView getters and reports
 * back through onResult, onFailure, onNetworkError or onComplete, each of which hides the loading
 * indicator shown before execute. On success, a dialog with no buttons is shown, and
 * CertSignUpCallback is its callback.
 */
package com.welrirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.bean.CertSignUpBean;
import com.welrirel.request.CertEnrollRequest;
import com.welrirel.view.LoadingHelper;
import com.welrirel.view.MessageDialog;
import com.welrirel.view2.CertSignUpView;

/**
 * 考证报名
 * Shows the certificate, level and price that CertDetailFragment passes, and sends the form
 * through CertEnrollRequest.
 */
public class CertSignUpActivity extends BaseActivity implements CertSignUpView {
    private TextView certText, levelText, priceText, submitButton;
    private EditText nameInput, emailInput;
    private RadioGroup genderGroup;
    /**
     * These default to "", so the labels and the level and subject getters give empty text when
     * the bundle lacks a key.
     */
    private String certName = "";
    private String certLevel = "";
    private String certPrice = "";
    /**
     * Created once in initData, which must therefore run before any submit click.
     */
    private CertEnrollRequest presenter = null;

    @Override
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.leftClick:
                finish();
                break;
            case R.id.sign_up_submit:
                // Only the name is checked here; email and gender go to the request as they are.
                if (TextUtils.isEmpty(getRealName())) {
                    showToast(getStringById(R.string.sign_up_name_empty));
                    return;
                }
                // The indicator is shown before execute, and every result method below dismisses
                // it.
                LoadingHelper.show(this);
                presenter.execute();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle data) {
        // The guard keeps the same request object if initData runs again.
        if (presenter == null) {
            presenter = new CertEnrollRequest(this);
        }
        if (data != null) {
            // getString with a default also returns "" when the key maps to null.
            certName = data.getString("CertName", "");
            certLevel = data.getString("CertLevel", "");
            certPrice = data.getString("CertPrice", "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cert_sign_up;
    }

    @Override
    public void initView(View contentView) {
        initTitleBar(getStringById(R.string.sign_up_title));
        setTitleBarBackground(R.color.common_gray_bg);
        certText = findView(R.id.sign_up_cert);
        levelText = findView(R.id.sign_up_level);
        priceText = findView(R.id.sign_up_price);
        nameInput = findView(R.id.sign_up_name);
        genderGroup = findView(R.id.sign_up_gender);
        emailInput = findView(R.id.sign_up_email);
        submitButton = findView(R.id.sign_up_submit);
    }

    @Override
    public void bindListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onContextReady(Context context) {
        certText.setText(certName);
        levelText.setText(certLevel);
        // Prefixes the yuan sign, so "199" shows as "¥199", while an empty price shows only "¥".
        priceText.setText("¥" + certPrice);
    }

    @Override
    public String getPageTitle() {
        return "考证报名";
    }

    @Override
    protected void onStop() {
        // Dismissing on stop keeps the loading indicator from outliving the visible page.
        LoadingHelper.dismiss();
        super.onStop();
    }

    /**
     * Sent as name.
     */
    @Override
    public String getRealName() {
        // Trimmed, so a name of only spaces counts as empty in the check in viewClick.
        return nameInput.getText().toString().trim();
    }

    /**
     * CertEnrollRequest sends this as gender.
     */
    @Override
    public String getGender() {
        // Any checked id other than the female button yields the male text, including -1 when
        // nothing is checked.
        return getStringById(genderGroup.getCheckedRadioButtonId() == R.id.sign_up_female
                ? R.string.sign_up_female : R.string.sign_up_male);
    }

    /**
     * Sent as email.
     */
    @Override
    public String getEmail() {
        return emailInput.getText().toString().trim();
    }

    /**
     * Sent as level: the chosen level.
     */
    @Override
    public String getLevel() {
        // Comes from the opening bundle, not from anything the user enters on this page.
        return certLevel;
    }

    /**
     * Sent as subject: the chosen certificate.
     */
    @Override
    public String getSubject() {
        return certName;
    }

    @Override
    public void onResult(CertSignUpBean data, String message) {
        LoadingHelper.dismiss();
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getStringById(R.string.sign_up_success));
        dialog.hideButtons();
        dialog.setCallback(new CertSignUpCallback(this));
        dialog.showMessage();
    }

    @Override
    public void onComplete(String message, String detail) {
        // Only hides the indicator and shows no message.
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
