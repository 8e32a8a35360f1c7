/*
 * Forwards a click on the address dialog's confirm button to the builder's positive listener as
 * BUTTON_POSITIVE, reading that listener at click time; the dialog is not dismissed here.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.DialogInterface;
import android.view.View;

class AddressConfirmListener implements View.OnClickListener {
    private final AddressDialog dialog;

    final AddressDialog.Builder builder;

    AddressConfirmListener(AddressDialog.Builder builder, AddressDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
      builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
