/*
 * Positive button of the added-to-cart dialog: it closes the dialog and leaves the user on the
 * goods detail screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class ContinueBuyListener
  implements DialogInterface.OnClickListener
{
  final AddToCartCallback callback;

  ContinueBuyListener(AddToCartCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
