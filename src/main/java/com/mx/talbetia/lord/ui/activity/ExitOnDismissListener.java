/*
 * Dialog button listener that dismisses the dialog first and then finishes the recharge activity,
 * closing the screen after the click.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class ExitOnDismissListener
  implements DialogInterface.OnClickListener
{
  final GotoRechargeActivity activity;

  ExitOnDismissListener(GotoRechargeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.activity.finish();
  }
}
