/*
 * Stores the headline list from the task when the result code is 1000 and the list is non-null;
 * failures and other codes change nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import app.task.TaskListener;
import app.task2.PayWayListTask;

class ListDataCallback implements TaskListener {
    final PanicBuyingActivity activity;
    private final PayWayListTask response;
    private final boolean refresh;
    ListDataCallback(PanicBuyingActivity paramPanicBuyingActivity, PayWayListTask paramPayWayListTask, boolean bool) {
        activity=paramPanicBuyingActivity;
        response=paramPayWayListTask;
        refresh=bool;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {
        if (response.resultCode == 1000) {
            if (response.resultList != null && !response.resultList.equals("")) {
                activity.items = response.resultList;

                // On a non-refresh load it clears stopped and sends message 1, which starts the
                // headline rotation. A refresh only swaps the list, and a running rotation reads
                // items again on each tick.
                if(!refresh){
                    activity.stopped = false;
                    activity.handler.sendEmptyMessage(1);
                }
            }
        }
    }

}
