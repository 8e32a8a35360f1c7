/*
 * Reacts when a consultation submit task started by ConsultSubmitListener finishes. On result code
 * 1000 it shows a long confirmation toast, refreshes the message adapter, posts a reload message
 * and closes the input dialog. On any other code, or on failure, it shows a short failure toast
 * and leaves the dialog open.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.mx.branenix.R;

import app.task.TaskListener;
import app.task2.MessageConsultingTask;

class ConsultSubmitCallback implements TaskListener {

    final ConsultSubmitListener listener;
    private final MessageConsultingTask task;
    private final DialogInterface dialog;

    ConsultSubmitCallback(ConsultSubmitListener listener, MessageConsultingTask task, DialogInterface dialog) {
        this.listener = listener;
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        // Only 1000 counts as success here. A task that finishes without error but returns another
        // code still gets the failure toast.
        if (this.task.resultCode == 1000) {
            Toast.makeText(this.listener.activity, this.listener.activity.getResources().getString(R.string.toast_reminder_colourful9), Toast.LENGTH_LONG).show();
            if (this.listener.activity.messageAdapter != null) {
                this.listener.activity.messageAdapter.notifyDataSetChanged();
            }
            // sendEmptyMessage only queues message 0, so the handler's reload runs after this
            // callback returns.
            this.listener.activity.uiHandler.sendEmptyMessage(0);
            this.dialog.dismiss();
            return;
        }
        Toast.makeText(this.listener.activity, this.listener.activity.getResources().getString(R.string.submit_failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.listener.activity, this.listener.activity.getResources().getString(R.string.submit_failure), Toast.LENGTH_SHORT).show();
    }
}
