/*
 * Copies the outcome of a business-status task into MyCheckOrderActivity.isOpenForBusiness after
 * the task succeeds.
 */
package com.mx.talbetia.lord.ui.activity;

import app.task.TaskListener;
import app.task2.GetBusinessTask;

class BusinessFlagCallback implements TaskListener {
    final MyCheckOrderActivity activity;
    private final GetBusinessTask response;

    BusinessFlagCallback(MyCheckOrderActivity activity, GetBusinessTask businessTask) {
        this.activity = activity;
        response = businessTask;
    }

    @Override
    public void onSuccess() {
        // Code 1000 sets the flag and 1001 clears it; any other code, and onFailure, leave the
        // earlier value.
        if (response.resultCode == 1000) {
            activity.isOpenForBusiness = true;
        } else if (response.resultCode == 1001) {
            activity.isOpenForBusiness = false;
        }
    }

    @Override
    public void onFailure() {

    }
}
