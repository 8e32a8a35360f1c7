/*
 * Keeps MyCheckOrderActivity.payType in step with the payment radio group. On each change it
 * copies the checked button's visible text into payType and plays a 0.95-scale click animation on
 * that button.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.RadioGroup;

import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

class PaymentMethodListener implements RadioGroup.OnCheckedChangeListener {
    final MyCheckOrderActivity activity;

    PaymentMethodListener(MyCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Button 2 is the Alipay radio, 1 is cash and 3 is WeChat. The label text, not the id, is
        // stored, and a checked id matching none of the three leaves payType unchanged.
        if (checkedId == R.id.radioGroupButton2) {
            activity.payType = activity.alipayRadio.getText().toString();
            ViewAnimator.animateClick(activity.alipayRadio, 0.95f);
        } else if (checkedId == R.id.radioGroupButton1) {
            activity.payType = activity.cashRadio.getText().toString();
            ViewAnimator.animateClick(activity.cashRadio, 0.95f);
        } else if (checkedId == R.id.radioGroupButton3) {
            activity.payType = activity.wxRadio.getText().toString();
            ViewAnimator.animateClick(activity.wxRadio, 0.95f);
        }
    }
}
