/*
 * Adds a horizontal ProgressBar as a child of the WebView and drives it from two clients:
 * PageClient shows it when a page starts and hands tel: links to dialListener, while
 * ProgressClient sets its value and hides it at 100. Once progressSuppressed is set, none of these
 * paths shows the bar again. JavaScript and DOM storage are turned on, and each finished page is
 * passed to pageLoadAdapter.
 */
package com.welrirel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.welrirel.callback.MessageCallback;
import com.welrirel.callback.StringActionListener;
import com.welrirel.callback.WebPageListener;

/**
 * WebView of the web and intro pages: a thin progress bar along its top while a page loads, the
 * page-finished listener, and tel: links handed to the dialer.
 */
public class DecWebView extends WebView {
    Context context;
    ProgressBar progressBar;
    WebPageListener listener;
    /**
     * Set by suppressProgress: the progress bar then stays hidden.
     */
    private boolean progressSuppressed = false;
    private final WebPageListener pageLoadAdapter = new PageLoadAdapter(this);
    private final MessageCallback dialListener = new DialListener(this);
    /**
     * The page's script actions; none of them is acted on.
     */
    final StringActionListener actionListener = new WebViewCallbackAdapter(this);

    public DecWebView(Context context) {
        super(context);
        init(context);
    }

    public DecWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DecWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Three density-independent pixels: for example, 3 px at density 1.0 and 9 px at density
        // 3.0.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView.LayoutParams with x and y at 0 pins the bar to the top left corner at full
        // width.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // A maximum of 100 matches the 0 to 100 scale that WebChromeClient reports.
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new PageClient());
        setWebChromeClient(new ProgressClient());
    }

    /**
     * Loads the address, with the progress bar unless it is suppressed.
     */
    public void loadPage(String url) {
        if (!progressSuppressed) {
            // Resetting to 0 keeps the previous page's full bar from showing.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }
        loadUrl(url);
    }

    public void suppressProgress() {
        progressSuppressed = true;
        progressBar.setVisibility(View.GONE);
    }

    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open the dialer with the number; other links load in this view.
            if (url != null && url.startsWith("tel:")) {
                // substring(4) drops the "tel:" prefix, so "tel:123" passes "123".
                dialListener.onMessage(url.substring(4));
                return true;
            }
            // Returning false lets the WebView load the address itself.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (!progressSuppressed) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after the base class, so the listener is told only once the base handling is
            // done.
            pageLoadAdapter.onPageFinished(view, url);
        }
    }

    private class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar hides at 100 even when it is not suppressed; below 100 it shows unless
            // suppressed.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else if (!progressSuppressed) {
                progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
