/*
 * Click listener that dismisses the dialog given at construction; WXPayChecker attaches it to the
 * payment error dialog's cancel view.
 */
package com.mx.talbetia.sdk.wxpay;

import android.app.AlertDialog;
import android.view.View;

class CancelDismissListener implements View.OnClickListener {

    private final AlertDialog dialog;

    CancelDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
