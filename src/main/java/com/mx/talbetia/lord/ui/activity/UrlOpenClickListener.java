/*
 * Opens the stored URL with an ACTION_VIEW intent when clicked, and does nothing for a null or
 * empty URL.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.config.AppState;

class UrlOpenClickListener implements View.OnClickListener {
	private final String url;
	final HomeShopActivity activity;

	UrlOpenClickListener(HomeShopActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onClick(View view) {
		
		if (url != null && url.length() != 0) {
			Uri content_url = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
			
			// The intent is started from AppState.currentActivity rather than from the held home
			// shop activity.
			AppState.currentActivity.startActivity(intent);
		}
	}

}
