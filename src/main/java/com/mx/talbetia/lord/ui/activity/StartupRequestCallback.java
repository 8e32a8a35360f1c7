/*
 * Listener for the startup helper's request that posts a usage log from either callback, so the
 * log is sent whether the request succeeds or fails.
 */
package com.mx.talbetia.lord.ui.activity;

import app.net.ApiRequests;
import app.task.TaskListener;

class StartupRequestCallback implements TaskListener {
    final StartupThread startupThread;

    StartupRequestCallback(StartupThread startupThread) {
        this.startupThread = startupThread;
    }

    @Override
    public void onSuccess() {
        ApiRequests.postUseLog();
    }

    @Override
    public void onFailure() {
        ApiRequests.postUseLog();
    }
}
