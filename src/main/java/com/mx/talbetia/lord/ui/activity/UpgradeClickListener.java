/*
 * Positive-button handler of the update dialog. It starts the package download from the url saved
 * in UpdateInfo and hands the download the welcome activity's downloadHandler, so the startup
 * thread must have filled UpdateInfo first.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

import com.mx.talbetia.lord.common.update.UpdateInfo;
import com.mx.talbetia.lord.common.update.UpdateManager;

class UpgradeClickListener implements DialogInterface.OnClickListener {
    final StartupThread startupThread;

    UpgradeClickListener(StartupThread startupThread) {
        this.startupThread = startupThread;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateManager.downloadApk(startupThread.activity, UpdateInfo.url, startupThread.activity.downloadHandler);
    }
}
