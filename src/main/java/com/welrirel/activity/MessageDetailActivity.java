/*
 * Shows one message's time and text in two text views. initData reads both from the saved-state
 * bundle under "MessageDetail" and "MessageTime", and onContextReady writes them into the views
 * that initView found.
 */
package com.welrirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrirel.R;

public class MessageDetailActivity extends BaseActivity {


    private TextView timeText, detailText;
    /**
     * Empty by default, so without a saved bundle both views show empty text.
     */
    private String detail = "";
    private String time = "";

    @Override
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.leftClick:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getString with a default yields "" instead of null when a key is absent.
        if (savedInstanceState != null) {
            detail = savedInstanceState.getString("MessageDetail", "");
            time = savedInstanceState.getString("MessageTime", "");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initView(View contentView) {
        initTitleBar(getStringById(R.string.message_detail));
        setTitleBarBackground(R.color.common_gray_bg);

        timeText = findView(R.id.message_time);
        detailText = findView(R.id.message_detail_content);

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void onContextReady(Context context) {
        timeText.setText(time);
        detailText.setText(detail);
    }

    @Override
    public String getPageTitle() {
        return "消息详情";
    }

    @Override
    public void onAction() {

    }
}
