/*
 * Reports the result of an order submission. Result code 1000 shows a success toast and closes the
 * screen; any other code, or a task failure, shows the havenot_gold message.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.task.TaskListener;
import app.task3.CheckOrderTask;
import com.mx.branenix.R;

class GoldOrderCallback implements TaskListener {
    final MyPBCheckOrderActivity activity;
    private final CheckOrderTask response;

    GoldOrderCallback(MyPBCheckOrderActivity paramMyPBCheckOrderActivity, CheckOrderTask paramCheckOrderTask) {
        activity=paramMyPBCheckOrderActivity;
        response=paramCheckOrderTask;
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.havenot_gold), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        // 1000 is the only code treated as success; every other code falls through to the same
        // message as onFailure.
        if (response.resultCode==1000){//提交订单成功
            Toast.makeText(activity, activity.getResources().getString(R.string.order_submitted_successfully), Toast.LENGTH_SHORT).show();
            activity.finish();
        }else{
            Toast.makeText(activity,activity.getResources().getString(R.string.havenot_gold),Toast.LENGTH_SHORT).show();
        }
    }

}
