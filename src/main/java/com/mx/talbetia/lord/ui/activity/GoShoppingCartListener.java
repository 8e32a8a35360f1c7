/*
 * Negative button of the added-to-cart dialog: it dismisses the dialog, opens the shopping cart
 * with the extra from=GoodsDetails, and then finishes the goods detail activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class GoShoppingCartListener
  implements DialogInterface.OnClickListener
{
  final AddToCartCallback callback;

  GoShoppingCartListener(AddToCartCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    Intent intent = new Intent(this.callback.activity, ShoppingCartActivity.class);
    intent.putExtra("from", "GoodsDetails");
    this.callback.activity.startActivity(intent);
    // Finishing here takes the detail screen off the back stack, so pressing Back in the cart does
    // not return to it.
    this.callback.activity.finish();
  }
}
