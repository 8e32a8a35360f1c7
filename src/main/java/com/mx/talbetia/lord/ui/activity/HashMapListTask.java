/*
 * Captures HashMap<String, Object> as a Gson type token, so that JSON can be parsed into a
 * string-keyed map.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class HashMapListTask
  extends TypeToken<HashMap<String, Object>>
{
	final HomeFragment activity;
	HashMapListTask(HomeFragment activity){
		this.activity = activity;
	}
}
