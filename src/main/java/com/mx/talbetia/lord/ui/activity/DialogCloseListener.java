/*
 * Dialog button listener for the recharge screen that only dismisses the dialog, leaving the
 * activity open and its fields unchanged.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class DialogCloseListener
  implements DialogInterface.OnClickListener
{
  final GotoRechargeActivity activity;

  DialogCloseListener(GotoRechargeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
