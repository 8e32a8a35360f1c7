/*
 * Dialog button listener that dismisses the dialog, then calls addRecord again with the activity's
 * current selected count, bonus and pay type, the please_later string, and panicBuyingList cast to
 * ViewGroup.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.mx.branenix.R;

class RetryOrderListener
  implements DialogInterface.OnClickListener
{
  final GotoRechargeActivity activity;

  RetryOrderListener(GotoRechargeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.activity.addRecord(this.activity.selectedCount, this.activity.selectedFree, this.activity.payType, this.activity.getResources().getString(R.string.please_later), (ViewGroup)this.activity.panicBuyingList);
  }
}
