/*
 * Dialog button handler that dismisses the dialog and then finishes the check-order activity, so
 * the user leaves the screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class ExitOnConfirmListener implements DialogInterface.OnClickListener {
    final MyPBCheckOrderActivity activity;
    ExitOnConfirmListener(MyPBCheckOrderActivity paramMyPBCheckOrderActivity) {
        activity=paramMyPBCheckOrderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
