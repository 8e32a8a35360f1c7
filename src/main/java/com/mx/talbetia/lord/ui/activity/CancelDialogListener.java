/*
 * Dialog button handler on the check-order screen that only dismisses the dialog; onClick never
 * uses the activity reference.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MyCheckOrderActivity activity;

    CancelDialogListener(MyCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
