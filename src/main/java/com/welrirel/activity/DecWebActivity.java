/*
 * Shows a web page. initData chooses the url and title, initView puts the title in the bar, and
 * onContextReady loads the url into the DecWebView.
 */
package com.welrirel.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.welrirel.R;
import com.welrirel.view.DecWebView;

/**
 * 网页
 * Shows the page of extra WebURL, or the url parameter of a DecWebActivity:// link, titled by
 * extra TopBarTitle.
 */
public class DecWebActivity extends BaseActivity {
    private DecWebView webView;
    private String url = "";
    private String title = "";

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
    public void initData(Bundle data) {
        // Both values stay "" when the bundle is null.
        if (data != null) {
            url = data.getString("WebURL", "");
            title = data.getString("TopBarTitle", "");
        }
        // If the intent's data has a url query parameter, it wins over the WebURL extra; for
        // example, a link ending in ?url=x loads x even when WebURL is set.
        Uri uri = getIntent().getData();
        if (uri != null && uri.getQueryParameter("url") != null) {
            url = uri.getQueryParameter("url");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dec_web;
    }

    @Override
    public void initView(View contentView) {
        // The title must be read in initData before this runs.
        initTitleBar(title);
        setTitleBarBackground(R.color.common_gray_bg);
        webView = findView(R.id.webview);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void onContextReady(Context context) {
        // The url can still be "" here when neither the extra nor the link supplies one.
        webView.loadPage(url);
    }

    @Override
    public String getPageTitle() {
        return "网页";
    }

    @Override
    public void onAction() {

    }
}
