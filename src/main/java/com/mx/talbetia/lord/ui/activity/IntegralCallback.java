/*
 * Reads the result of a UserQmjfTask and shows it in MyCenterFragment's pointsText, after the
 * integral_sum string.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import app.config.AppState;
import app.task.TaskListener;
import app.task2.UserQmjfTask;
import com.mx.branenix.R;

/**
 * Shows the points total. The value is kept in AppState.pointsTotal, so the last value is shown
 * again when the response has no points.
 */
class IntegralCallback implements TaskListener {
    final MyCenterFragment activity;
    private final UserQmjfTask task;

    IntegralCallback(MyCenterFragment myCenterFragment, UserQmjfTask task) {
        this.activity = myCenterFragment;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // Only code 1000 with a non-empty result touches the label; codes 1001, 1002 and any other
        // code change nothing.
        if (this.task.resultCode == 1000) {
            if (!(this.task.result == null || this.task.result.toString().length() == 0)) {
                if (!(this.task.result.get("qmjifen") == null || this.task.result.get("qmjifen").toString().length() == 0)) {
                    // For example, a qmjifen of 120 stores "120", and the label then reads
                    // integral_sum followed by 120.
                    AppState.pointsTotal = this.task.result.get("qmjifen").toString();
                }
                this.activity.pointsText.setVisibility(View.VISIBLE);
                this.activity.pointsText.setText(this.activity.getResources().getString(R.string.integral_sum) + AppState.pointsTotal);
            }
        } else if (this.task.resultCode == 1001) {
        } else {
            if (this.task.resultCode == 1002) {
            }
        }
    }

    @Override
    public void onFailure() {
        // A failure only shows a toast; the label keeps what it showed.
        Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
