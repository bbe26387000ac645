/*
 * Single callback that receives a WebView and a URL through onPageFinished.
 */
package com.welrirel.callback;

import android.webkit.WebView;

/**
 * @Description: 网页事件处理监听器
 */
public interface WebPageListener {
    void onPageFinished(WebView view, String url);
}
