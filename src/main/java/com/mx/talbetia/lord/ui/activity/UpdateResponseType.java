/*
 * Gson type token that parses the version-info reply in UpdateCheckThread into a HashMap of String
 * to Object.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class UpdateResponseType extends TypeToken<HashMap<String, Object>> {
	UpdateResponseType(UpdateCheckThread updatecheckthread) {
		owner = updatecheckthread;
	}
	
	final UpdateCheckThread owner;
}
