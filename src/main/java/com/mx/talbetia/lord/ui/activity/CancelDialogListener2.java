/*
 * Dialog button handler for the check-order screen that only dismisses the dialog; onClick never
 * reads the stored activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final MyPBCheckOrderActivity activity;
    CancelDialogListener2(MyPBCheckOrderActivity paramMyPBCheckOrderActivity) {
        activity=paramMyPBCheckOrderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
