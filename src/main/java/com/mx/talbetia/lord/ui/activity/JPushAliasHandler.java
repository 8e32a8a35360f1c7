/*
 * Main-thread handler that performs the push SDK's alias and tag calls. Message 1001 sets the
 * alias in obj with the activity's alias callback, and 1002 sets the tag set in obj with its tag
 * callback.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class JPushAliasHandler extends Handler {

    final LoginActivity activity;

    JPushAliasHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes are ignored.
        switch (msg.what) {
            case 1001:
                JPushInterface.setAliasAndTags(activity.getApplicationContext(), (String) msg.obj, null, this.activity.aliasCallback);
                break;
            case 1002:
                JPushInterface.setAliasAndTags(activity.getApplicationContext(), null, (Set) msg.obj, this.activity.tagCallback);
                break;
        }
    }
}
