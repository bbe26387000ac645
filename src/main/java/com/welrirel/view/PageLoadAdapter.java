/*
 * Page listener for DecWebView that hides the web view's progress bar when a page finishes
 * loading. It then passes the event on to the web view's own listener, if one is set.
 */
package com.welrirel.view;

import android.view.View;
import android.webkit.WebView;

import com.welrirel.callback.WebPageListener;

class PageLoadAdapter implements WebPageListener {
    final DecWebView webView;

    PageLoadAdapter(DecWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView.progressBar.setVisibility(View.GONE);
        if (webView.listener != null) {
            webView.listener.onPageFinished(view, url);
        }
    }
}
