/*
 * Provides a developer screen for switching the API environment and trying the share dialog. Each
 * environment button passes one code to both ApiConfig.setEnv and applyEnvironment, shows a toast
 * and closes the screen. The custom button first checks the typed URL and stores it with
 * setEnvUrl. The two share buttons send the same test ShareBean to the share dialog and differ
 * only in its share type. onActivityResult passes every activity result on to UMShareAPI.
 */
package com.welrirel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrirel.R;
import com.welrirel.bean.ShareBean;
import com.welrirel.net.ApiConfig;
import com.welrirel.utils.CommonUtils;
import com.umeng.socialize.UMShareAPI;

/**
 * Extends the plain Activity rather than BaseActivity, so onCreate sets the layout and wires the
 * views and click listener itself.
 */
public class ProjectActivity extends Activity implements View.OnClickListener {

    private Button releaseButton,testButton,test2Button,test3Button,developButton,customButton,shareImageButton,
    shareLinkButton;
    private EditText urlInput;
    private TextView environmentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_project);
        initViews();
    }

    private void initViews() {
        releaseButton = findViewById(R.id.release);
        testButton = findViewById(R.id.test);
        test2Button = findViewById(R.id.test2);
        test3Button = findViewById(R.id.test3);
        developButton = findViewById(R.id.develop);
        customButton = findViewById(R.id.custom);
        urlInput = findViewById(R.id.editText);
        environmentText = findViewById(R.id.textView);
        shareImageButton = findViewById(R.id.share_image);
        shareLinkButton = findViewById(R.id.share_link);

        releaseButton.setOnClickListener(this);
        testButton.setOnClickListener(this);
        test2Button.setOnClickListener(this);
        test3Button.setOnClickListener(this);
        developButton.setOnClickListener(this);
        customButton.setOnClickListener(this);
        shareImageButton.setOnClickListener(this);
        shareLinkButton.setOnClickListener(this);

        if (ApiConfig.getEnvUrl().length() > 0) {
            urlInput.setText(ApiConfig.getEnvUrl());
        }else{
            urlInput.setText("http://");
        }
        environmentText.setText("当前环境：" + environmentName(ApiConfig.getEnv()));
    }

    /**
     * Maps an environment code to the label shown in environmentText. Any code not listed gives an
     * empty label.
     */
    private String environmentName(int environment){
        String result = "";
        switch (environment){
            case ApiConfig.ENV_RELEASE:
                result = "线上环境";
                break;
            case 111:
                result = "开发环境";
                break;
            case 112:
                result = "测试环境";
                break;
            case 113:
                result = "自定义";
                break;
            case 114:
                result = "129环境";
                break;
            case 115:
                result = "36测试环境";
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Built before the switch so both share cases use the same content and set only the share
        // type.
        ShareBean bean = new ShareBean();
        bean.setContent("这是一条测试信息");
        bean.setImageUrl("http://img0.imgtn.bdimg.com/it/u=3345613708,3746168634&fm=200&gp=0.jpg");
        bean.setTitle("分享测试");
        bean.setShareUrl("https://www.share-test.example/");
        switch (v.getId()) {
            case R.id.release:
                // Each environment case calls setEnv and then applyEnvironment with the same code,
                // confirms with a toast and finishes the screen.
                ApiConfig.setEnv(ApiConfig.ENV_RELEASE);
                ApiConfig.applyEnvironment(ApiConfig.ENV_RELEASE);
                Toast.makeText(this, "切换成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.develop:
                ApiConfig.setEnv(111);
                ApiConfig.applyEnvironment(111);
                Toast.makeText(this, "切换成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.test:
                ApiConfig.setEnv(112);
                ApiConfig.applyEnvironment(112);
                Toast.makeText(this, "切换成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.test2:
                ApiConfig.setEnv(114);
                ApiConfig.applyEnvironment(114);
                Toast.makeText(this, "切换成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.test3:
                ApiConfig.setEnv(115);
                ApiConfig.applyEnvironment(115);
                Toast.makeText(this, "切换成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.custom:
                // Empty input stops here with a toast and leaves the environment unchanged.
                if (urlInput.getText().toString().length() == 0) {
                    Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only checks that "http" appears somewhere in the text, so input starting with
                // "https" also passes. A failed check breaks out without switching.
                if (!urlInput.getText().toString().contains("http")) {
                    Toast.makeText(this, "http://", Toast.LENGTH_SHORT).show();
                    break;
                }
                // setEnvUrl runs before applyEnvironment, so the typed URL is already stored when
                // code 113 is applied.
                ApiConfig.setEnv(113);
                ApiConfig.setEnvUrl(urlInput.getText().toString());
                ApiConfig.applyEnvironment(113);
                Toast.makeText(this, "切换成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.share_image:
                // The share type is the only difference between the image share (100) and the link
                // share (200).
                bean.setShareType(100);
                CommonUtils.showShareDialog(ProjectActivity.this, bean);
                break;
            case R.id.share_link:
                bean.setShareType(200);
                CommonUtils.showShareDialog(ProjectActivity.this, bean);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to the share SDK after the base class has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
