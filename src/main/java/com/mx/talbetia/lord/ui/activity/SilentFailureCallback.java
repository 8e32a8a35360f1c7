package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.task.TaskListener;

/**
 * Task listener for the home shop screen that reacts only to failure, by showing a short toast.
 */
class SilentFailureCallback implements TaskListener {
	final HomeShopActivity activity;

	SilentFailureCallback(HomeShopActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onSuccess() { }

    @Override
    public void onFailure() { 
    	Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
    }
}
