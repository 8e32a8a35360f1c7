package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mx.branenix.R;

/**
 * JavaScript is enabled on purpose, so the lint warning is suppressed.
 */
@SuppressLint("SetJavaScriptEnabled")
public class HtmlActivity extends Activity {

    private WebView webView;
    ProgressBar progressBar;
    private RelativeLayout webContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_layout);
        webContainer = (RelativeLayout) findViewById(R.id.html_layout);
        progressBar = (ProgressBar) findViewById(R.id.my_progress);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new HtmlProgressChromeClient(this));
        // The page to load is taken from the "addressUrl" extra.
        webView.loadUrl(getIntent().getStringExtra("addressUrl"));

        WebViewClient client = new HtmlWebViewClient(this);
        webView.setWebViewClient(client);
    }

    @Override
    protected void onDestroy() {
        // 先从父布局移除WebView，再销毁
        if (webView != null) {
            // The WebView must be detached from its parent before destroy, or destroy is called on
            // a view still in the layout.
            webContainer.removeView(webView);
            webView.destroy();

        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history first and closes only when there is none; any other key does
        // its usual job.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键退回
            if (webView.canGoBack()) {
                webView.goBack();// 返回上一页面
                return true;
            } else {
                finish();
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page wiped at the last pause is loaded again from the "addressUrl" extra.
        if (webView != null && "about:blank".equals(webView.getUrl())) {
            webView.loadUrl(getIntent().getStringExtra("addressUrl"));
        }
    }

    @Override
    protected void onPause() {
        // Wipes history, form data and cache and loads a blank page on every pause; onResume loads
        // the page again.
        if (webView != null) {
            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);
            webView.loadUrl("about:blank");

        }
        super.onPause();
    }

}
