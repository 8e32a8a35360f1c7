package com.mx.talbetia.lord.ui.activity;

import app.net.ApiRequests;
import app.task.TaskListener;

/**
 * Sends the use log on either outcome, so a failed launch step is still logged.
 */
class UpdateCheckCallback implements TaskListener {
	UpdateCheckCallback(UpdateCheckThread thread) {
		this.thread = thread;
	}

	@Override
	public void onStart() {
		ApiRequests.postUseLog();
	}

	@Override
	public void onFinish() {
		ApiRequests.postUseLog();
	}

	final UpdateCheckThread thread;
}
