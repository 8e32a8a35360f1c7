package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import base.BaseAsyncTask;

/**
 * Type token that tells JsonUtil to parse the brand reply as a HashMap.
 */
class BrandResponseType extends BaseAsyncTask<HashMap<String, Object>> {
	BrandResponseType(ShowBrandHeaderRunnable showheaderrunnable) {
		owner = showheaderrunnable;
	}
	
	final ShowBrandHeaderRunnable owner;
}
