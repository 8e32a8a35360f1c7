/*
 * Callback given to StartupHelper.start by UpdateCheckThread. It posts the use log whether the
 * startup task succeeds or fails.
 */
package com.mx.talbetia.lord.ui.activity;

import app.net.ApiRequests;
import app.task.TaskListener;

class UpdateCheckCallback implements TaskListener {
	UpdateCheckCallback(UpdateCheckThread thread) {
		this.thread = thread;
	}

	@Override
	public void onSuccess() {
		ApiRequests.postUseLog();
	}

	@Override
	public void onFailure() {
		ApiRequests.postUseLog();
	}

	final UpdateCheckThread thread;
}
