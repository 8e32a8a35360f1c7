/*
 * Task listener for the home shop screen that ignores both the success and the failure of its
 * task.
 */
package com.mx.talbetia.lord.ui.activity;

import app.task.TaskListener;

class NoOpCallback implements TaskListener {
	final HomeShopActivity activity;

	NoOpCallback(HomeShopActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onSuccess() { }

    @Override
    public void onFailure() { }
}
