/*
 * Sends a confirm-receipt request for the order shown in MyOrderDetailActivity and passes the
 * outcome to ReceiptCallback. The JSON body has "request" set to "SRECEIPT" and a "param" map
 * holding mid, token, order_code and uid.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

import app.config.AppConstants;
import app.config.AppState;
import app.task3.GetEventListTask;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.branenix.R;

import java.util.HashMap;
import java.util.Map;

class ReceiptConfirmClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Map<String, Object> param = new HashMap();
        param.put("mid", AppConstants.mid);
        param.put("token", AppState.loginInfo.get("token"));
        param.put("order_code", activity.orderCode);
        // uid comes from the order loaded by OrderDetailLoadCallback; when there is no order or no
        // uid, an empty string is sent instead.
        if (activity.order == null || activity.order.equals("") || activity.order.get("uid") == null || activity.order.get("uid").equals("")) {
            param.put("uid", "");
        } else {
            param.put("uid", activity.order.get("uid"));
        }
        Map<String, Object> data = new HashMap();
        data.put("request", "SRECEIPT");
        data.put("param", param);
        String params = JsonUtil.toJson(data);
        // Uses the same task type and title string as the cancel flow, but passes "2" as the last
        // argument where cancel passes "1".
        GetEventListTask task = new GetEventListTask(activity.getResources().getString(R.string.the_cancellation_order), activity, null, params, "2");
        task.execute(new ReceiptCallback(this, task));
    }

    final MyOrderDetailActivity activity;
    ReceiptConfirmClickListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }
}
