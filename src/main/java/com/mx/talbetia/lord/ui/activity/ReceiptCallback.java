/*
 * Handles the confirm-receipt request sent by ReceiptConfirmClickListener. resultCode 1000 closes
 * the order detail screen with a success toast. Any other code, or a failed task, shows the
 * failure toast and keeps the screen open.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.task.TaskListener;
import app.task3.GetEventListTask;
import com.mx.branenix.R;

class ReceiptCallback implements TaskListener {
    @Override
    public void onSuccess() {
        // The code is read from the task this callback was registered on.
        if (this.task.resultCode == 1000) {
            receiptListener.activity.finish();
            Toast.makeText(receiptListener.activity, receiptListener.activity.getResources().getString(R.string.the_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(receiptListener.activity, receiptListener.activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(receiptListener.activity, receiptListener.activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }

    final ReceiptConfirmClickListener receiptListener;
    private final GetEventListTask task;

    ReceiptCallback(ReceiptConfirmClickListener receiptListener, GetEventListTask task) {
        this.receiptListener = receiptListener;
        this.task = task;
    }
}
