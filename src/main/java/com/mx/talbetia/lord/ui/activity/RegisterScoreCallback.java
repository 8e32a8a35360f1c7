/*
 * Copies the user's points total from a UserQmjfTask into AppState.pointsTotal. Only a 1000 result
 * whose result map is non-null and whose "qmjifen" value is present and non-empty replaces the
 * stored total. Any other outcome keeps the previous value. A failed task only shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.util.Log;
import android.widget.Toast;

import app.config.AppState;
import app.task.TaskListener;
import app.task2.UserQmjfTask;

import com.mx.branenix.R;

// 获取用户积分的回调
class RegisterScoreCallback implements TaskListener {
    private final UserQmjfTask result;
    final RegisterActivity activity;

    RegisterScoreCallback(RegisterActivity activity, UserQmjfTask result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        if (this.result.resultCode == 1000) {
            if (this.result.result != null && this.result.result.toString().length() != 0) {
                if (this.result.result.get("qmjifen") != null
                        && this.result.result.get("qmjifen").toString().length() != 0) {
                    AppState.pointsTotal = this.result.result.get("qmjifen").toString();
                }
            }
        } else {
            int resultCode = this.result.resultCode;
        }
        // Logs whatever AppState.pointsTotal holds after the step above, so an unchanged earlier
        // value is logged when no new total arrived.
        Log.i("resultString", "resultString QMJF== " + AppState.pointsTotal);
    }
}
