/*
 * Task listener that ignores both success and failure; the stored activity is never read.
 */
package com.mx.talbetia.lord.ui.activity;

import app.task.TaskListener;

class NoOpCallback2 implements TaskListener {
    final MyPBCheckOrderActivity activity;
    NoOpCallback2(MyPBCheckOrderActivity paramMyPBCheckOrderActivity) { activity=paramMyPBCheckOrderActivity;}
    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {

    }

}
