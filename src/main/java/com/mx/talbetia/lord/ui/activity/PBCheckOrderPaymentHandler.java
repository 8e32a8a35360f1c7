/*
 * Handles message 1, which carries an Alipay result string. It stores the string in payData,
 * parses the status, calls payByAlipay, shows a toast matching the status and then finishes the
 * activity; other message codes are ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import alipay.AlipayResultParser;
import com.mx.branenix.R;

class PBCheckOrderPaymentHandler extends Handler {
    final MyPBCheckOrderActivity activity;
    PBCheckOrderPaymentHandler(MyPBCheckOrderActivity paramMyPBCheckOrderActivity) { activity=paramMyPBCheckOrderActivity; }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.payData = (String) msg.obj;
                // The parser is built from the payData just stored, before payByAlipay runs.
                AlipayResultParser payResultUtil = new AlipayResultParser(
                        activity.payData);
                activity.payByAlipay();
                String resultStatus = payResultUtil.getResultStatus();
                // "9000" shows the success message and "8000" a confirmation-in-progress notice.
                // Any other status, including null, shows the payment-failure message.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.order_submitted_successfully),
                            Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.payment_failure),
                            Toast.LENGTH_SHORT).show();
                }
                // The screen closes whatever the status, so the pending case also exits.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
