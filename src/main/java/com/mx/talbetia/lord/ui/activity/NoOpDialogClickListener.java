/*
 * Serves as the confirm button of the business hours dialog. Its click does nothing, so the dialog
 * just closes, as AlertDialog buttons do.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final StoreContactFragment.StoreActionClickListener listener;

    NoOpDialogClickListener(StoreContactFragment.StoreActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
