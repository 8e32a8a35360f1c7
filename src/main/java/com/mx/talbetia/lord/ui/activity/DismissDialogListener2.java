/*
 * Dialog button handler that only dismisses the dialog. It acts like CancelDialogListener and
 * never uses its activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final MyCheckOrderActivity activity;

    DismissDialogListener2(MyCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
