package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the screen's WebView instead of handing them to a browser.
 */
class HtmlWebViewClient extends WebViewClient {
    final Activity activity;

    HtmlWebViewClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returning true after loadUrl marks the URL as handled, so the WebView does not load it a
     * second time.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
