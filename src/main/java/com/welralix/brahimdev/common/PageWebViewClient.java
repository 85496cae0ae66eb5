package com.welralix.brahimdev.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens a link tapped in an article in the same WebView.
 */
public class PageWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
