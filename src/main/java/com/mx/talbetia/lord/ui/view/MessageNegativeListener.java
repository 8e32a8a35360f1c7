/*
 * Forwards a click on the message dialog's negative button to the builder's negativeListener as
 * BUTTON_NEGATIVE, reading it at click time; the dialog is not dismissed here.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.DialogInterface;
import android.view.View;

class MessageNegativeListener implements View.OnClickListener {
    private final MessageDialog dialog;

    final MessageDialog.Builder builder;

    MessageNegativeListener(MessageDialog.Builder builder, MessageDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
      builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
