/*
 * Negative-button handler for the update dialog that the startup thread builds; it only dismisses
 * the dialog and starts no download.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final StartupThread startupThread;

    CancelClickListener(StartupThread startupThread) {
        this.startupThread = startupThread;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
