/*
 * Forwards a click on the message dialog's positive button to the builder's positiveListener as
 * BUTTON_POSITIVE, reading it at click time; the dialog is not dismissed here.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.DialogInterface;
import android.view.View;

class MessagePositiveListener implements View.OnClickListener {
    private final MessageDialog dialog;

    final MessageDialog.Builder builder;

    MessagePositiveListener(MessageDialog.Builder builder, MessageDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
      builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
