/*
 * Shows any page whose address arrives in the "strUrl" extra, under the title from the "title"
 * extra. onCreate only wires the views. loadPage runs from onStart, so the page is loaded again
 * each time the activity becomes visible. onPause wipes the WebView's history, form data and
 * cache, and onDestroy detaches and destroys it. Back taps go back one page in the WebView or
 * close the screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

public class HtmlGraphicDetailsActivity2 extends BaseActivity implements
		View.OnClickListener {
	private String pageUrl, pageTitle;
	private WebView webView;
	private TextView titleView;
	private RelativeLayout backButton, detailLayout;
	private View topBar;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_graphic_details);

		if (getIntent().getStringExtra("title") != null
				&& !getIntent().getStringExtra("title").equals(""))
			pageTitle = getIntent().getStringExtra("title");

		if (getIntent().getStringExtra("strUrl") != null
				&& !getIntent().getStringExtra("strUrl").equals(""))
			pageUrl = getIntent().getStringExtra("strUrl");

		// The colour is ARGB: alpha 0xcc out of 0xff makes the light grey bar partly see-through.
		topBar = (RelativeLayout) findViewById(R.id.goods_detail_top);
		topBar.setBackgroundColor(0xccf2f2f2);
		detailLayout = (RelativeLayout) findViewById(R.id.detail_layout);
		backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(pageTitle);
		backButton.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webView);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadPage(String url) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new HtmlWebViewClient(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.animateClick(backButton, (float) 0.75);

			if (webView.canGoBack()) {
				webView.goBack();
			} else
				finish();

			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back with history on ACTION_DOWN is consumed here. The volume keys get the default
		// handling. Every other key, including Back with no history, calls finish() and then also
		// gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			return super.onKeyDown(keyCode, event);

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			return super.onKeyDown(keyCode, event);

		} else {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		// Loading before super.onStart means that returning to this screen reloads pageUrl from
		// the start.
		loadPage(pageUrl);
		super.onStart();
	}

	@Override
	protected void onPause() {
		// Because history is cleared on every pause, after the activity resumes canGoBack() has no
		// earlier pages, so a back tap closes the screen.
		if (webView != null) {
			/**
			 * 清除历史
			 */
			webView.clearHistory();
			/**
			 * 清除Form(表格)数据
			 */
			webView.clearFormData();
			/**
			 * 清除缓存
			 */
			webView.clearCache(true);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The WebView is removed from detailLayout before destroy(), so it is no longer part
			// of the view tree when it is torn down.
			detailLayout.removeView(webView);
			webView.destroy();
		}
		super.onDestroy();
	}

}
