/*
 * StringActionListener for DecWebView whose trigger, select and submit callbacks all return
 * without acting, so those events are received and dropped.
 */
package com.welrirel.view;

import com.welrirel.callback.StringActionListener;

class WebViewCallbackAdapter implements StringActionListener {
    final DecWebView webView;

    WebViewCallbackAdapter(DecWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onTrigger() {
    }

    @Override
    public void onSelect(String imageUrl) {
    }

	@Override
	public void onSubmit(String parameter) {
		
	}
}
