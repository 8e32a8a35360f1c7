/*
 * Task listener for the pay-way request. On success with result code 1000 it asks the activity to
 * create the gold popup for the stored view; other codes and failures show nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import app.task.TaskListener;
import app.task3.PayWayTask;

class OrderStatusCallback implements TaskListener {
	final HomeShopActivity activity;
	private final PayWayTask response;
	private final View view;

	OrderStatusCallback(HomeShopActivity activity, PayWayTask response, View view) {
		this.activity = activity;
		this.response = response;
		this.view = view;
	}
	
    @Override
    public void onSuccess() { 
    	
    	if (response.resultCode == 1000) {
    		activity.createGoldPopup(view, true);
    	}
    }
    
    @Override
    public void onFailure() {
    }
    
}
