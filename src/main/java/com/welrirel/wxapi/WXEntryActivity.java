/*
 * Empty subclass that takes all WeChat callback handling from the SDK's WXCallbackActivity.
 */
package com.welrirel.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
