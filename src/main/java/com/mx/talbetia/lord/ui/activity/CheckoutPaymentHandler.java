/*
 * Main-thread handler for payment results posted with what 1. It stores the raw result string on
 * the activity, parses its status with AlipayResultParser and calls payByAlipay. It then shows a
 * toast that matches the status and closes the screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mx.branenix.R;

import alipay.AlipayResultParser;

class CheckoutPaymentHandler extends Handler {
    final MyCheckOrderActivity activity;

    CheckoutPaymentHandler(MyCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // msg.obj must be a String. The raw text is kept in orderData before it is parsed.
                activity.orderData = (String) msg.obj;
                AlipayResultParser resultParser = new AlipayResultParser(activity.orderData);
                activity.payByAlipay();

                String resultStatus = resultParser.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.order_submitted_successfully), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // The pending-status message is a literal string, not a string resource like
                    // the other two toasts.
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.payment_failure), Toast.LENGTH_SHORT).show();
                }
                // finish runs for every status, so the screen closes whether the payment
                // succeeded, is pending or failed. Messages with any other what value are ignored.
                activity.finish();
            }
            break;
        }
    }
}
