/*
 * Finishes a send started by SubmitResultHandler. On success or failure it closes and clears the
 * progress dialog, shows success only for result code 1000 and failure otherwise, then finishes
 * the activity.
 */
package com.mx.talbetia.sdk.videorecord;

import android.widget.Toast;

import com.mx.branenix.R;

import app.task.TaskListener;
import app.task3.OssPrivateDataTask;

class SendResultCallback implements TaskListener {
	SendResultCallback(SubmitResultHandler handler, OssPrivateDataTask ossPrivateDataTask) {
		this.handler = handler;
		this.task = ossPrivateDataTask;
	}

	final SubmitResultHandler handler;
	private final OssPrivateDataTask task;

	@Override
	public void onSuccess() {
		// Setting the dialog to null after dismissing keeps the other path from dismissing it
		// again.
		if (handler.activity.progressDialog != null) {
			handler.activity.progressDialog.dismiss();
			handler.activity.progressDialog = null;
		}
		// Any code other than 1000, even on task success, is reported as a failed send.
		if (task.resultCode == 1000) {
			Toast.makeText(handler.activity, handler.activity.getResources().getString(R.string.send_success), Toast.LENGTH_SHORT).show();

		} else {
			Toast.makeText(handler.activity, handler.activity.getResources().getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
		}

		// The activity finishes whatever the outcome, so a failed post is not retried from this
		// screen.
		handler.activity.finish();
	}

	@Override
	public void onFailure() {
		if (handler.activity.progressDialog != null) {
			handler.activity.progressDialog.dismiss();
			handler.activity.progressDialog = null;
		}
		Toast.makeText(handler.activity, handler.activity.getResources().getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
		handler.activity.finish();
	}
}
