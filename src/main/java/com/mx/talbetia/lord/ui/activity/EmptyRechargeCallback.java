/*
 * Task listener for the recharge screen whose success and failure handlers both do nothing, so no
 * outcome is shown.
 */
package com.mx.talbetia.lord.ui.activity;

import app.task.TaskListener;

class EmptyRechargeCallback
  implements TaskListener
{
  final GotoRechargeActivity activity;

  EmptyRechargeCallback(GotoRechargeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure()
  {
  }

  @Override
  public void onSuccess()
  {
  }
}
