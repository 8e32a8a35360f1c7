package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import base.BaseAsyncTask;

/**
 * Async task bound to the home fragment. It adds no behaviour of its own.
 */
class HashMapListTask
  extends BaseAsyncTask<HashMap<String, Object>>
{
	final HomeFragment activity;
	HashMapListTask(HomeFragment activity){
		this.activity = activity;
	}
}
