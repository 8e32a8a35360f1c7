/*
 * Listener for the welcome activity's mid-list task. Failure shows a short toast with the failure
 * string resource, and success only reads the task's result code and uid.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.task2.MallMidListTask;
import app.task.TaskListener;

import com.mx.branenix.R;

class WelcomeDataCallback implements TaskListener {
    final WelcomeActivity activity;
    private final MallMidListTask task;

    WelcomeDataCallback(WelcomeActivity activity, MallMidListTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (task.resultCode == 1000 && task.uid != null) {
            task.uid.equals("");
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
    }
}
