/*
 * Dialog button listener that only dismisses its dialog. The constructor's argument is not stored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    DismissDialogListener(BusinessHoursCallback businessHoursCallback) {

    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
