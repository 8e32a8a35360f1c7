/*
 * Dialog button handler that dismisses the dialog and then finishes MyCheckOrderActivity, which
 * closes the order screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final MyCheckOrderActivity activity;

    DismissAndFinishListener(MyCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
