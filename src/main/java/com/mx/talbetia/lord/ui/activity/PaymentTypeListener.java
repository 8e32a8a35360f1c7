/*
 * Maps the checked payment radio button to the payType code that ConfirmPayListener passes to
 * submitOrder: "1" for Alipay, "2" for WeChat Pay, "3" for balance. Other ids leave payType
 * unchanged.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.RadioGroup;

import com.mx.branenix.R;

class PaymentTypeListener implements RadioGroup.OnCheckedChangeListener {
    final MyPBCheckOrderActivity activity;
    PaymentTypeListener(MyPBCheckOrderActivity paramMyPBCheckOrderActivity) { activity=paramMyPBCheckOrderActivity; }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == R.id.radioGroupButton0) {// 支付宝


            activity.payType = "1";


        } else if (checkedId == R.id.radioGroupButton1) {// 微信支付
            activity.payType = "2";

        } else if (checkedId == R.id.radioGroupButton2) {// 余额支付
            activity.payType = "3";
        }
    }
}
