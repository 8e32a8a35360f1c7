/*
 * Forwards a click on the lucky-number dialog's confirm button to the builder's positive listener
 * as BUTTON_POSITIVE, reading that listener at click time; the dialog is not dismissed here.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.DialogInterface;
import android.view.View;

class LuckyNumberConfirmListener implements View.OnClickListener {
    private final LuckyNumberDialog dialog;

    final LuckyNumberDialog.Builder builder;

    LuckyNumberConfirmListener(LuckyNumberDialog.Builder builder, LuckyNumberDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
      builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
