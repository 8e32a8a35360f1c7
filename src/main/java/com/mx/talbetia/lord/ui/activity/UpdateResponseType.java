package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import base.BaseAsyncTask;

/**
 * Type token that tells JsonUtil to parse the update reply as a HashMap.
 */
class UpdateResponseType extends BaseAsyncTask<HashMap<String, Object>> {
	UpdateResponseType(UpdateCheckThread updatecheckthread) {
		owner = updatecheckthread;
	}
	
	final UpdateCheckThread owner;
}
