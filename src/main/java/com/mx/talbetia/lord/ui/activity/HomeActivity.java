/*
 * Opens HomeShopActivity with the extra from set to home, then calls closeActivity, so this screen
 * only forwards.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;

public class HomeActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent();
		intent.setClass(this, HomeShopActivity.class);
		intent.putExtra("from", "home");
		startActivity(intent);
		closeActivity();
	}
}
