package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import async.BaseAsyncTask;

/**
 * Async task typed to a String to Object map, bound to the home shop activity.
 */
class HomeShopMapTask extends BaseAsyncTask<HashMap<String, Object>> {
	final HomeShopActivity activity;

	HomeShopMapTask(HomeShopActivity activity) {
		this.activity = activity;
	}
	
}
