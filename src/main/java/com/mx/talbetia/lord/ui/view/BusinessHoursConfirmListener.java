/*
 * Forwards a click on the business-hours dialog's button to the builder's buttonListener as
 * BUTTON_POSITIVE, reading that listener at click time; the dialog is not dismissed here.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.DialogInterface;
import android.view.View;

class BusinessHoursConfirmListener implements View.OnClickListener {
    private final BusinessHoursDialog dialog;

    final BusinessHoursDialog.Builder builder;

    BusinessHoursConfirmListener(BusinessHoursDialog.Builder builder, BusinessHoursDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
      builder.buttonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
