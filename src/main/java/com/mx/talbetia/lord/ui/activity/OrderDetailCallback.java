/*
 * Sets MyOrderDetailActivity.canPay from a GetInMallTask result: true for resultCode 1000, false
 * for 1001. Any other code, and a failed task, leave canPay as it was; a failure also shows a
 * toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.task.TaskListener;
import app.task2.GetInMallTask;
import com.mx.branenix.R;

class OrderDetailCallback implements TaskListener {
    @Override
    public void onSuccess() {
        if (this.result.resultCode == 1000) {
            activity.canPay = true;
        } else if (this.result.resultCode == 1001) {
            activity.canPay = false;
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }

    final MyOrderDetailActivity activity;
    private final GetInMallTask result;

    OrderDetailCallback(MyOrderDetailActivity activity, GetInMallTask result) {
        this.activity = activity;
        this.result = result;
    }
}
