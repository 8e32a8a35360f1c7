/*
 * Task listener that reports an address save to the editing activity; success and failure each
 * show a string-resource toast, and only success finishes the activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.branenix.R;
import app.task.TaskListener;

class AddressSaveCallback implements TaskListener {
	/**
	 * The editor serves both as the toast context and as the activity finished on success.
	 */
	final AddressEditActivity activity;

	AddressSaveCallback(AddressEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess() { 
    	
    	// On success the toast shows and then the editor closes.
    	Toast.makeText(activity, activity.getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
    	
    	activity.finish();
    }
    
    @Override
    public void onFailure() {
    	// Failure does not finish the activity, so the editor stays open for another attempt.
    	Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
    
}
