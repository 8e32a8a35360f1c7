/*
 * Task listener for the mall list request. On code 1000 with a non-empty uid it logs
 * AppState.nearbyMalls, and on failure it shows the failure toast by passing the resource id
 * directly.
 */
package com.mx.talbetia.lord.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.mx.branenix.R;
import app.config.AppState;
import app.task.TaskListener;
import app.task2.MallMidListTask;

class ShowListCallback implements TaskListener {
	final HomeShopActivity activity;
	private final MallMidListTask response;

	ShowListCallback(HomeShopActivity activity, MallMidListTask response) {
		this.activity = activity;
		this.response = response;
	}
	
	@Override
	public void onSuccess() { 
		
		// Other result codes produce no output.
		if (response.resultCode == 1000) {
			if (response.uid != null && !response.uid.equals("")) {
				Log.i("resultString", "Database.MID_SHOWLIST == " + AppState.nearbyMalls);
			}
		}
    }
    
    @Override
    public void onFailure() {
    	Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
	}
    
}
