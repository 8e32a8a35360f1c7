/*
 * Stores the user's points total from a finished points task into shared app state. With code 1000
 * and a non-empty "qmjifen" entry, that entry's text replaces AppState.pointsTotal. Otherwise the
 * old value stays. Success always logs the current total, and failure only shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.mx.branenix.R;

import app.config.AppState;
import app.task.TaskListener;
import app.task2.UserQmjfTask;

class PointsResultCallback implements TaskListener {

    final LoginActivity activity;
    private final UserQmjfTask result;

    PointsResultCallback(LoginActivity activity, UserQmjfTask result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        if (this.result.resultCode == 1000) {
            // The map's text form of an empty map is "{}", which is not empty, so the "qmjifen"
            // checks are what actually guard the assignment.
            if (this.result.result != null
                    && this.result.result.toString().length() != 0
                    && this.result.result.get("qmjifen") != null
                    && this.result.result.get("qmjifen").toString().length() != 0) {
                AppState.pointsTotal = (String) this.result.result.get("qmjifen").toString();
            }
        }
        Log.i("resultString", "resultString QMJF== " + AppState.pointsTotal);
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
