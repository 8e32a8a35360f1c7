/*
 * Handles an Alipay result delivered as a message whose what is 1. It stores the raw result
 * string, calls payOrder, then shows a toast chosen by resultStatus and finishes the order detail
 * screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mx.branenix.R;
import alipay.AlipayResultParser;

class OrderDetailPaymentHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String rawResult = (String) msg.obj;
                activity.payData = rawResult;
                AlipayResultParser paymentResult = new AlipayResultParser(activity.payData);
                // payOrder runs before the status is checked, so it is called for every result,
                // including failures.
                activity.payOrder();
                String resultStatus = paymentResult.getResultStatus();
                // "9000" gets the success toast and "8000" its own message; every other status,
                // including null, gets the failure toast. The screen closes in all three cases.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.order_submitted_successfully), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.payment_failure), Toast.LENGTH_SHORT).show();
                }
                activity.finish();
            default:
        }
    }

    final MyOrderDetailActivity activity;
    OrderDetailPaymentHandler(MyOrderDetailActivity activity) {
        this.activity = activity;
    }
}
