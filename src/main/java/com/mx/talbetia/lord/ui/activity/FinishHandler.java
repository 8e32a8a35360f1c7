/*
 * Handler that finishes MyOrderDetailActivity when it receives a message whose what is 1; every
 * other message is ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.finish();
        }
    }

    final MyOrderDetailActivity activity;
    FinishHandler(MyOrderDetailActivity activity) {
        this.activity = activity;
    }
}
