/*
 * Drives the web page activity's progress bar from WebView load progress: hidden at 100, otherwise
 * made visible and updated.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HtmlProgressChromeClient extends WebChromeClient {
	final HtmlActivity activity;

	HtmlProgressChromeClient(HtmlActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int progress) { // 载入进度改变而触发
		
		if (progress == 100) {
			activity.progressBar.setVisibility(View.GONE); // 不显示进度条
		} 
		else {
			if (View.GONE == activity.progressBar.getVisibility()) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(progress);
			// Secondary progress runs ahead by half again: progress 40 gives 40 + 20 = 60, and
			// integer division drops fractions, so 45 gives 45 + 22 = 67.
			activity.progressBar.setSecondaryProgress(progress + (progress / 2));
		}
		
		super.onProgressChanged(view, progress);
	}
}
