/*
 * Task listener for the welcome activity whose success and failure callbacks both do nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import app.task.TaskListener;

class EmptyRequestCallback implements TaskListener {
    final WelcomeActivity activity;

    EmptyRequestCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
