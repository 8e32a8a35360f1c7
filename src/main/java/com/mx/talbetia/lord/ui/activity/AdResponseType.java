package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import base.BaseAsyncTask;

/**
 * Type token that tells JsonUtil to parse the ad reply as a HashMap.
 */
class AdResponseType extends BaseAsyncTask<HashMap<String, Object>> {
	AdResponseType(UpdateCheckThread updatecheckthread) {
		owner = updatecheckthread;
	}
	
	final UpdateCheckThread owner;
}
