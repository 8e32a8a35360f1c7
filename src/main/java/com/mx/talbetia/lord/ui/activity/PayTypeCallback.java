/*
 * Applies a CheckOrderTask result to MyCenterFragment. The "paytype" field is stored in payType
 * and decides whether rechargeButton shows, and a non-negative "total" is formatted into goldText
 * through the fragment's moneyFormat. Only resultCode 1000 with a non-empty result changes
 * anything, and a failure does nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import app.task.TaskListener;
import app.task3.CheckOrderTask;

class PayTypeCallback implements TaskListener {
    final MyCenterFragment activity;
    private final CheckOrderTask task;

    PayTypeCallback(MyCenterFragment myCenterFragment, CheckOrderTask task) {
        this.activity = myCenterFragment;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (this.task.resultCode == 1000 && this.task.result != null && !this.task.result.equals("")) {
            if (!(this.task.result.get("paytype") == null || this.task.result.get("paytype").equals(""))) {
                this.activity.payType = this.task.result.get("paytype").toString();
                // Recharge is only offered for pay types other than "1"
                if (this.activity.payType == null || this.activity.payType.equals("") || this.activity.payType.length() == 0 || this.activity.payType.equals("1")) {
                    // INVISIBLE keeps the button's space in the layout, so the views around it do
                    // not shift.
                    this.activity.rechargeButton.setVisibility(View.INVISIBLE);
                } else {
                    this.activity.rechargeButton.setVisibility(View.VISIBLE);
                }
            }
            // A negative total leaves goldText unchanged: "-5" is skipped, while "12.5" is passed
            // to moneyFormat.
            if (!(this.task.result.get("total") == null || this.task.result.get("total").equals("") || Float.parseFloat(this.task.result.get("total").toString()) < 0.0f)) {
                float randValue = Float.parseFloat(this.task.result.get("total").toString());
                this.activity.goldText.setText(this.activity.moneyFormat.format(randValue));
            }
        }
    }

    @Override
    public void onFailure() {
    }
}
