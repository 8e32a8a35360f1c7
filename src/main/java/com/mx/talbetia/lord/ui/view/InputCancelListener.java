/*
 * Runs ViewAnimator.animateClick on the cancel button with factor 0.85, then reports
 * BUTTON_NEGATIVE to the builder's negative listener, read at click time. The dialog is not
 * dismissed here.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

class InputCancelListener implements View.OnClickListener {
    private final InputDialog dialog;

    private final Button button;

    final InputDialog.Builder builder;

    InputCancelListener(InputDialog.Builder builder, Button button, InputDialog dialog) {
      this.builder = builder;
      this.button = button;
      this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
      ViewAnimator.animateClick(this.button, 0.85F);
      builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
