/*
 * Demo screen built on BaseActivity's hooks. initData fills ten string items. initView finds the
 * views, sets up two HTML links to custom-scheme URIs, and fills the list. onContextReady starts a
 * version check and an image load. Clicking the image opens a web page, and a new intent carrying
 * a data URI is parsed by handleSchemeUri, which toasts its type and buffer query values.
 */
package com.welrirel.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.net.ApiConfig;
import com.welrirel.utils.CommonUtils;
import com.welrirel.utils.Logger;
import com.selsalio.http.okhttp.OkHttpUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class demo extends BaseActivity {

    private ImageView imageView;
    private TextView scheme1Text;
    private TextView scheme2Text;

    private LinearLayout container;

    ListView listView;
    CommonAdapter<String> adapter;

    TextView contentText;

    /**
     * Backing list for the list adapter; initData clears it and refills it with "0" to "9".
     */
    List<String> items = new ArrayList<String>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.image:
                Bundle bundle = new Bundle();
                // Uses the same WebURL key that NewsItemClickListener passes to DecWebActivity.
                bundle.putString("WebURL", "https://www.baidu.com");
                startPageWithBundle(DecWebActivity.class,bundle);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);

        // onNewIntent runs when an existing instance receives a new intent, so scheme URIs
        // reaching a running instance are handled here; intents without data are ignored.
        Uri uri = newIntent.getData();
        if (uri != null) {
            Logger.info("dbg", "uri = " + uri.toString());
            handleSchemeUri(uri);
        }

    }

    private void handleSchemeUri(Uri uri) {
        try {

            // Only URIs whose authority is scheme_activity are handled; for example, type=2 and
            // buffer=abc toast "2  abc".
            if (TextUtils.equals("scheme_activity", uri.getAuthority())) {
                String buffer = uri.getQueryParameter("buffer");
                // A missing or non-numeric type throws NumberFormatException, which the catch
                // block swallows, so no toast appears.
                int type = Integer.valueOf(uri.getQueryParameter("type"));

                showToast(type + "  " + buffer);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        items.clear();
        for (int i = 0; i < 10; i++) {
            items.add(String.valueOf(i));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.demo;
    }

    @Override
    public void initView(View contentView) {
        listView = findView(R.id.id_lv_main);
        contentText = findView(R.id.content);
        imageView = findView(R.id.image);
        container = findView(R.id.demo);
        scheme1Text = findView(R.id.scheme_txt1);
        scheme2Text = findView(R.id.scheme_txt2);

        // The link text is parsed as HTML, and LinkMovementMethod makes the anchor tappable;
        // tapping sends an ACTION_VIEW intent for the custom-scheme href.
        scheme1Text.setText(Html.fromHtml("<a href='DecWebActivity://DecWebActivity?url=https://www.baidu.com'>启动浏览器</a>"));
        scheme1Text.setMovementMethod(LinkMovementMethod.getInstance());

        scheme2Text.setText(Html.fromHtml("<a href='demoList://demoList'>点我一下</a>"));
        scheme2Text.setMovementMethod(LinkMovementMethod.getInstance());

        // The adapter is built on items, so this step relies on initData having filled the list
        // first.
        adapter = new TitleListAdapter(this,this, items, R.layout.item_list);
        listView.setAdapter(adapter);
        CommonUtils.setListViewHeight(listView);
        listView.setOnItemClickListener(new LoadMoreClickListener(this));
    }

    @Override
    public void bindListeners() {
        imageView.setOnClickListener(this);
    }

    @Override
    public void onContextReady(Context context) {
        loadContent();
    }

    @Override
    public String getPageTitle() {
        return "DEMO";
    }

    private void loadContent(){
        checkVersion();
        Picasso.with(this).load(ApiConfig.appUrl + "demo.png")
                .into(imageView);
    }

    private void checkVersion() {
        // The request body is one form field, message, built by ApiConfig.buildRequestParams from
        // key=android; StringResponseCallback receives the reply.
        HashMap<String, String> params = new HashMap<>();
        params.put("key", "android");
        String message = ApiConfig.buildRequestParams(params, null);

        OkHttpUtils.post()
                .url(ApiConfig.appUrl + "queryNewVersion.htm")
                .addParams("message", message)
                .build()
                .execute(new StringResponseCallback(this));
    }

    @Override
    public void onAction() {

    }
}
