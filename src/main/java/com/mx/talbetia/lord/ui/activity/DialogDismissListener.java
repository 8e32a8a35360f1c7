/*
 * Dismisses the clicked recharge-screen dialog without finishing the activity or changing any of
 * its fields.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  final GotoRechargeActivity activity;

  DialogDismissListener(GotoRechargeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
