/*
 * Sends a cancel request for the order shown in MyOrderDetailActivity when the dialog button is
 * pressed, and hands the result to CancelOrderCallback. The body is JSON with "request" set to
 * "CANCELLORDER" and a nested "param" map holding mid, order_code and token.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.util.Log;

import app.config.AppConstants;
import app.config.AppState;
import app.task3.GetEventListTask;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.branenix.R;

import java.util.HashMap;
import java.util.Map;

class CancelOrderClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Map<String, String> param = new HashMap();
        param.put("mid", AppConstants.mid);
        param.put("order_code", activity.orderCode);
        // The token comes from the shared loginInfo map, so that map has to be filled before
        // the dialog is shown.
        param.put("token", AppState.loginInfo.get("token"));
        Map<String, Object> data = new HashMap();
        data.put("request", "CANCELLORDER");
        data.put("param", param);
        String params = JsonUtil.toJson(data);
        Log.i("resultString", "CANCELLORDER== " + activity.orderCode);
        // The task is created before its callback and passed into it, so the callback can read the
        // task's resultCode once it completes.
        GetEventListTask task = new GetEventListTask(activity.getResources().getString(R.string.the_cancellation_order), activity, null, params, "1");
        task.execute(new CancelOrderCallback(this, task));
    }

    final MyOrderDetailActivity activity;
    CancelOrderClickListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }
}
