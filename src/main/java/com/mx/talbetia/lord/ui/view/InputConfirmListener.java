/*
 * Handles the input dialog's confirm button. After the click animation it copies the EditText's
 * text into the builder, where getInputText can read it. It calls the positive listener only when
 * that text is non-empty.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.mx.branenix.R;

class InputConfirmListener implements View.OnClickListener {
    private final InputDialog dialog;

    private final Button button;

    final InputDialog.Builder builder;

    InputConfirmListener(InputDialog.Builder builder, Button button, InputDialog dialog) {
      this.builder = builder;
      this.button = button;
      this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
      ViewAnimator.animateClick(this.button, 0.85F);
      builder.inputText = builder.editText.getText().toString();
      // Empty input never reaches the listener. Instead, the field's hint is replaced with the
      // cannot_be_empty string.
      if (builder.inputText == null || builder.inputText.equals(""))
      {
    	  builder.editText.setHint(builder.context.getResources().getString(R.string.cannot_be_empty));
      }else{
    	  builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
      }
    }
}
