/*
 * When the task succeeds with result code 1000, passes the view stored at construction, with true,
 * to the activity's showGoldPopup; any other code, or a failure, does nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import app.task.TaskListener;
import app.task3.PayWayTask;

class ItemViewCallback implements TaskListener {

    final PanicBuyingActivity activity;
    private final PayWayTask response;
    private final View view;
    ItemViewCallback(PanicBuyingActivity paramPanicBuyingActivity, PayWayTask paramStartupTask, View paramView) {
        activity=paramPanicBuyingActivity;
        response=paramStartupTask;
        view=paramView;

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {
        if (response.resultCode == 1000) {
            activity.showGoldPopup(view,true);
        }
    }

}
