/*
 * Maps the recharge screen's pay-type radio buttons to payType codes: radioGroupButton0 sets "1"
 * and radioGroupButton1 sets "2". Any other id leaves payType unchanged.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.RadioGroup;

import com.mx.branenix.R;

class RechargeTypeListener
  implements RadioGroup.OnCheckedChangeListener
{
  final GotoRechargeActivity activity;

  RechargeTypeListener(GotoRechargeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    if (checkedId == R.id.radioGroupButton0)
      this.activity.payType = "1";
    else if (checkedId == R.id.radioGroupButton1)
      this.activity.payType = "2";
  }
}
