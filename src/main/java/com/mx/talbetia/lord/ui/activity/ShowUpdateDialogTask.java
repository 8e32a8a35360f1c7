/*
 * Posted to the UI thread by the startup thread to create and show the update dialog that the
 * thread configured.
 */
package com.mx.talbetia.lord.ui.activity;

class ShowUpdateDialogTask implements Runnable {
    final StartupThread startupThread;

    ShowUpdateDialogTask(StartupThread startupThread) {
        this.startupThread = startupThread;
    }

    @Override
    public void run() {
        startupThread.activity.updateDialog.create().show();
    }
}
