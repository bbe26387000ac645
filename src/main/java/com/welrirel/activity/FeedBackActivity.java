/*
 * Runs the feedback page. Submit checks that the trimmed text is not empty, shows loading, and
 * posts userId and content to "app.feedback.add" through ApiRequester, with this activity as the
 * ResultCallback. Every result method hides the loading indicator. On success, a dialog with no
 * buttons is shown, and FeedBackCallback handles it; failures show a toast.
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
import com.welrirel.callback.ResultCallback;
import com.welrirel.net.ApiRequester;
import com.welrirel.utils.UserPreferences;
import com.welrirel.view.LoadingHelper;
import com.welrirel.view.MessageDialog;

import java.util.HashMap;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements ResultCallback<EmptyBean> {
    private EditText contentInput;
    private TextView submitButton;

    @Override
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.leftClick:
                finish();
                break;
            case R.id.feedback_submit:
                // Uses the trimmed text, so input of only spaces counts as empty.
                if (TextUtils.isEmpty(getContent())) {
                    showToast(getStringById(R.string.feedback_content_empty));
                    return;
                }
                LoadingHelper.show(this);
                sendFeedBack();
                break;
            default:
                break;
        }
    }

    private void sendFeedBack() {
        // A fresh map and requester are built on each send, so nothing carries over between
        // submits.
        HashMap<String, String> params = new HashMap<String, String>();
        // The user id is read from the stored preferences at send time.
        params.put("userId", UserPreferences.getInstance().getUserId());
        params.put("content", getContent());
        ApiRequester<EmptyBean> requester = new ApiRequester<>();
        // The result arrives through this activity's onResult, onFailure, onNetworkError or
        // onComplete.
        requester.postRequest(null, params, "app.feedback.add", this);
    }

    private String getContent() {
        return contentInput.getText().toString().trim();
    }

    @Override
    public void initData(Bundle data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(View contentView) {
        initTitleBar(getStringById(R.string.feedback_title));
        setTitleBarBackground(R.color.common_gray_bg);
        contentInput = findView(R.id.feedback_content);
        submitButton = findView(R.id.feedback_submit);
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
        return "意见反馈";
    }

    @Override
    protected void onStop() {
        // Hides the loading indicator when the page stops, so it does not linger.
        LoadingHelper.dismiss();
        super.onStop();
    }

    @Override
    public void onResult(EmptyBean data, String message) {
        LoadingHelper.dismiss();
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getStringById(R.string.feedback_success));
        dialog.hideButtons();
        dialog.setCallback(new FeedBackCallback(this));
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
