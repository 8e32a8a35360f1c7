/*
 * Button listener that only dismisses the dialog it was clicked in. The stored activity is never
 * used by the click.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {

    final MessageBoxActivity activity;

    DismissDialogListener4(MessageBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
