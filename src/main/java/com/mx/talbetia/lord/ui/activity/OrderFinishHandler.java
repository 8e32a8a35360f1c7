/*
 * Handler that closes the order check screen on message 1. Every other message is ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

class OrderFinishHandler extends Handler {

    final MyCheckOrderActivity activity;

    OrderFinishHandler(MyCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
