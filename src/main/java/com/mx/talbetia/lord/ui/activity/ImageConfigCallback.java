/*
 * Task listener for the mall picture request on the home shop screen; failure shows the generic
 * failure toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.branenix.R;
import app.config.AppState;
import app.task.TaskListener;
import app.task2.GetMallLogTask;

/**
 * Stores the mall picture from a successful response into AppState.mallPicture.
 */
class ImageConfigCallback implements TaskListener {
	final HomeShopActivity activity;
	private final GetMallLogTask response;

	ImageConfigCallback(HomeShopActivity activity, GetMallLogTask response) {
		this.activity = activity;
		this.response = response;
	}
	
	@Override
	public void onSuccess() { 

		// Only code 1000 with a non-empty result map and a non-empty "pic" value updates
		// AppState.mallPicture; in every other case the previous value stays.
		if (response.resultCode == 1000) {
			if (response.result != null && response.result.toString().length() != 0) {
				if (response.result.get("pic") != null && response.result.get("pic").length() != 0) {
					AppState.mallPicture = response.result.get("pic");
				}
			}
		}
		else {
			int responseStatus = response.resultCode;
		}
    }
    
    @Override
    public void onFailure() {
    	// Failure leaves AppState.mallPicture unchanged.
    	Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
    
}
