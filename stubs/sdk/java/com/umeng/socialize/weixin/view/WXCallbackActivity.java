// Stand-in for the share SDK's WeChat callback screen (com.umeng.socialize), which no registry
// serves: WeChat never calls back to the stand-in, so the screen just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
