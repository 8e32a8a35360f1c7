/*
 * Shows the toast and closes the screen after an address delete, using the AddressDetailLoader
 * passed in, whose activity field is the screen for both toasts and finish.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.task.TaskListener;
import com.mx.branenix.R;

/**
 * Handles the result of an address delete. onSuccess always reports success and closes the activity.
 */
class DeleteFinishCallback implements TaskListener {
    @Override
    public void onSuccess() {
        Toast.makeText(activity.activity, activity.activity.getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
        activity.activity.finish();
    }

    @Override
    public void onFailure() {
        // On failure only the toast is shown and the screen stays open.
        Toast.makeText(activity.activity, activity.activity.getResources().getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
    }

    final AddressDetailLoader activity;
	DeleteFinishCallback(AddressDetailLoader activity) {
        this.activity = activity;
    }
}
