/*
 * Reloads the message box when it gets message 0. It clears the current messages, then reloads
 * according to the activity's fromSource. Shop messages and store news each load their own list.
 * Entry from a push notification also sets the title, and it loads shop messages only when the
 * user is logged in.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mx.branenix.R;

class MessageBoxHandler extends Handler {

    final MessageBoxActivity activity;

    MessageBoxHandler(MessageBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (this.activity.messages != null) {
                    this.activity.messages.clear();
                }
                // fromSource must not be null, since equals is called on it. An unrecognised
                // source only clears the list.
                if (this.activity.fromSource.equals("shop_message")) {
                    this.activity.loadShopMessages("shop_message");
                    return;
                } else if (this.activity.fromSource.equals("store_message")) {
                    this.activity.loadStoreNews("store_message");
                    return;
                } else if (this.activity.fromSource.equals("jpush")) {
                    this.activity.titleText.setText(this.activity.getResources().getString(R.string.the_message_box));
                    // The log shows the loggedIn flag that decides whether a push entry loads
                    // anything.
                    Log.i("resultString", "resultString isCheck== " + this.activity.loggedIn);
                    if (this.activity.loggedIn) {
                        this.activity.loadShopMessages("shop_message");
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
