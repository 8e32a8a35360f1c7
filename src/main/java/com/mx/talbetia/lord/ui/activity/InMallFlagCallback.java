/*
 * Sets MyCheckOrderActivity.isServiceAvailable from the in-mall task's result code after the task
 * succeeds.
 */
package com.mx.talbetia.lord.ui.activity;

import app.task.TaskListener;
import app.task2.GetInMallTask;

class InMallFlagCallback implements TaskListener {
    final MyCheckOrderActivity activity;
    private final GetInMallTask response;

    InMallFlagCallback(MyCheckOrderActivity activity, GetInMallTask mallTask) {
        this.activity = activity;
        response = mallTask;
    }

    @Override
    public void onSuccess() {
        // Code 1000 sets the flag true and 1001 sets it false; other codes and onFailure keep the
        // previous value.
        if (response.resultCode == 1000) {
            activity.isServiceAvailable = true;
        } else if (response.resultCode == 1001) {
            activity.isServiceAvailable = false;
        }
    }

    @Override
    public void onFailure() {
    }
}
