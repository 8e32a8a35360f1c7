/*
 * Gson type token that parses the brand reply into a HashMap of String to Object for
 * ShowBrandHeaderRunnable.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class BrandResponseType extends TypeToken<HashMap<String, Object>> {
	BrandResponseType(ShowBrandHeaderRunnable showheaderrunnable) {
		owner = showheaderrunnable;
	}
	
	final ShowBrandHeaderRunnable owner;
}
