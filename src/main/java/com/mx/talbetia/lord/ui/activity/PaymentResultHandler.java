/*
 * Handles the message posted when an Alipay payment returns, on the looper the handler was created
 * on. Only what == 1 is acted on: the message's string object is stored in payData and parsed for
 * its result status. The activity then shows a toast and finishes.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mx.branenix.R;

import alipay.AlipayResultParser;

class PaymentResultHandler extends Handler
{
  final GotoRechargeActivity activity;

  PaymentResultHandler(GotoRechargeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      {
        this.activity.payData = ((String)msg.obj);
        AlipayResultParser resultObj = new AlipayResultParser(this.activity.payData);
        // requestAliPayment is called before the status is checked, whatever that status turns out
        // to be.
        this.activity.requestAliPayment();

        String resultStatus = resultObj.getResultStatus();
        // Status 9000 shows the order-submitted string, 8000 a fixed literal, and any other
        // status, including null, the payment-failure string.
        if (TextUtils.equals(resultStatus, "9000"))
          Toast.makeText(this.activity, this.activity.getResources().getString(R.string.order_submitted_successfully), Toast.LENGTH_SHORT).show();
        else if (TextUtils.equals(resultStatus, "8000"))
          Toast.makeText(this.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
        else
          Toast.makeText(this.activity, this.activity.getResources().getString(R.string.payment_failure), Toast.LENGTH_SHORT).show();
        // The activity finishes in every status branch, so the user leaves the recharge screen
        // even after a failure.
        this.activity.finish();
        break;
      }
    default:
      break;
    }
  }
}
