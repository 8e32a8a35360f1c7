/*
 * Handler that finishes the recharge activity when it receives a message whose what is 1. All
 * other messages are ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

class RechargeFinishHandler extends Handler
{
  final GotoRechargeActivity activity;

  RechargeFinishHandler(GotoRechargeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      this.activity.finish();
      break;
    default:
      break;
    }
  }
}
