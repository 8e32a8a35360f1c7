package com.mx.talbetia.lord.ui.activity;

import com.google.gson.internal.LinkedTreeMap;

import com.google.gson.reflect.TypeToken;

/**
 * Async task typed to a map (raw, so the caller reads its "result" list as it declares it), bound
 * to the home shop activity.
 */
class HomeShopMapTask extends TypeToken<LinkedTreeMap> {
	final HomeShopActivity activity;

	HomeShopMapTask(HomeShopActivity activity) {
		this.activity = activity;
	}
	
}
