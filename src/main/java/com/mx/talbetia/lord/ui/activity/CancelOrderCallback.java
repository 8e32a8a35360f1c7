/*
 * Reports the outcome of the cancel-order request started by CancelOrderClickListener. A
 * resultCode of 1000 closes the order detail screen and shows the success toast. Any other code,
 * or a failed task, shows the failure toast and leaves the screen open.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.task.TaskListener;
import app.task3.GetEventListTask;
import com.mx.branenix.R;

class CancelOrderCallback implements TaskListener {
    @Override
    public void onSuccess() {
        // task is the same GetEventListTask this callback was registered on, so its resultCode is
        // read after the request finishes.
        if (this.task.resultCode == 1000) {
            cancelClickListener.activity.finish();
            Toast.makeText(cancelClickListener.activity, cancelClickListener.activity.getResources().getString(R.string.cancel_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(cancelClickListener.activity, cancelClickListener.activity.getResources().getString(R.string.cancel_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(cancelClickListener.activity, cancelClickListener.activity.getResources().getString(R.string.cancel_failure), Toast.LENGTH_SHORT).show();
    }

    final CancelOrderClickListener cancelClickListener;
    private final GetEventListTask task;

    CancelOrderCallback(CancelOrderClickListener cancelClickListener, GetEventListTask task) {
        this.cancelClickListener = cancelClickListener;
        this.task = task;
    }
}
