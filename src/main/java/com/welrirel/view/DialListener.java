/*
 * Message callback for DecWebView that opens the system dialer with the received number prefilled
 * as a tel: URI. ACTION_DIAL only fills in the number and leaves placing the call to the user.
 */
package com.welrirel.view;

import android.content.Intent;
import android.net.Uri;

import com.welrirel.callback.MessageCallback;

class DialListener implements MessageCallback {
    final DecWebView webView;

    DialListener(DecWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onMessage(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        webView.context.startActivity(intent);
    }
}
