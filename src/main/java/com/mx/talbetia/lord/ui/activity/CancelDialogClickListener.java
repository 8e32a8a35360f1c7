/*
 * Handles the negative button of the store address dialog. Its click does nothing itself, so
 * pressing it only closes the dialog, as AlertDialog buttons do.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener{
    final StoreContactFragment.StoreActionClickListener listener;

    CancelDialogClickListener(StoreContactFragment.StoreActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
