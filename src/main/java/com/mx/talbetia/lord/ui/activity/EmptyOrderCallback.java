/*
 * Task listener for MyCheckOrderActivity whose success and failure handlers are both empty, so a
 * task run with it has no visible effect when it finishes.
 */
package com.mx.talbetia.lord.ui.activity;

import app.task.TaskListener;

class EmptyOrderCallback implements TaskListener {
    final MyCheckOrderActivity activity;

    EmptyOrderCallback(MyCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {
    }
}
