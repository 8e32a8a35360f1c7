/*
 * Another check-order dialog button handler whose click only dismisses the dialog; the activity
 * field goes unused.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
    DismissDialogListener3(MyPBCheckOrderActivity paramMyPBCheckOrderActivity) {
        activity=paramMyPBCheckOrderActivity;
    }
    final MyPBCheckOrderActivity activity;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
