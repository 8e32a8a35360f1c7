/*
 * Dismisses the dialog on click and does nothing else, so pressing this button leaves the order
 * detail screen unchanged.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final MyOrderDetailActivity activity;
    ConfirmDismissListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }
}
