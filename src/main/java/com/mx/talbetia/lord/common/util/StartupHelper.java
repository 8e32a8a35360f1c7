package com.mx.talbetia.lord.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.task.TaskListener;

/**
 * First step of the launch: checks that the device is online, then reports to the listener, in
 * the task convention: onSuccess() when it is online, onFailure() when it is not.
 */
public class StartupHelper {

    /**
     * Checks the network and calls the listener on the calling thread.
     */
    public void start(Activity activity, TaskListener listener) {
        ConnectivityManager manager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // Only a connected network counts. A network still connecting gives onFailure.
        if (info != null && info.isConnected()) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }
}
