/*
 * Gson type token that parses the ad-list reply in UpdateCheckThread into a HashMap of String to
 * Object.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class AdResponseType extends TypeToken<HashMap<String, Object>> {
	AdResponseType(UpdateCheckThread updatecheckthread) {
		owner = updatecheckthread;
	}
	
	final UpdateCheckThread owner;
}
