/*
 * Closes the order detail screen with a success toast after a task succeeds, but only when payWay
 * holds the cash-on-delivery string, which OrderDetailLoadCallback sets. For any other payWay, and
 * on failure, nothing happens.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.task.TaskListener;
import com.mx.branenix.R;

class CashOnDeliveryCallback implements TaskListener {
    @Override
    public void onSuccess() {
        if (activity.payWay.equals(activity.getResources().getString(R.string.cash_on_delivery))) {
            Toast.makeText(activity, activity.getResources().getString(R.string.order_submitted_successfully), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public void onFailure() {
    }

    final MyOrderDetailActivity activity;
    CashOnDeliveryCallback(MyOrderDetailActivity activity) {
        this.activity = activity;
    }
}
