/*
 * Shows a goods-detail web page in a JavaScript-enabled WebView, with a back control that steps
 * back through the page history before it closes the screen. onCreate reads the "uid" and "id"
 * extras, builds the page address from ApiUrls.mallGoodsDetailUrl and loads it. The on-screen back
 * button and the hardware Back key handle history the same way: go back while the WebView can, and
 * otherwise finish().
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;
import app.net.ApiUrls;

public class HtmlGraphicDetailsActivity extends Activity implements View.OnClickListener {
	private String userId, graphicId;
	private WebView webView; 
	private TextView theTitle, titleName;
	private RelativeLayout backButton;
	
	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_graphic_details);
		
		// An extra that is missing or empty leaves its field null, and string concatenation then
		// writes the text "null" into that part of the URL.
		if (getIntent().getStringExtra("uid") != null && !getIntent().getStringExtra("uid").equals("")) {
			userId = getIntent().getStringExtra("uid");
		}
		
		if (getIntent().getStringExtra("id") != null && !getIntent().getStringExtra("id").equals(""))
			graphicId = getIntent().getStringExtra("id");
		
		backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		backButton.setVisibility(View.VISIBLE);
		theTitle = (TextView) findViewById(R.id.the_title);
		theTitle.setVisibility(View.GONE);
		titleName = (TextView) findViewById(R.id.title_name);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(getResources().getString(R.string.graphic_details));
	    backButton.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.webView);        
		webView.getSettings().setJavaScriptEnabled(true);
		// The address is the base URL followed by userId, "/id/" and graphicId. For example, uid
		// "7" and id "42" give base + "7/id/42".
		webView.loadUrl(ApiUrls.mallGoodsDetailUrl + userId + "/id/" + graphicId);
		webView.setWebViewClient(new HtmlWebViewClient(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_return_btn :
				ViewAnimator.animateClick(backButton, (float) 0.75);
				// Each tap moves back one page. The activity closes only once the WebView has no
				// earlier page.
				if(webView.canGoBack()) {
					webView.goBack();
				} else 
					finish();
				break;
			default :
				break;
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no web history closes the screen and returns false; other keys get the
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
