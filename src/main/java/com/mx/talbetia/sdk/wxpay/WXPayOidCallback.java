/*
 * Task listener that links WXPayOidTask back to WXPayHelper: on success it checks the task's
 * result code before paying, on failure it toasts a call failure.
 */
package com.mx.talbetia.sdk.wxpay;

import android.widget.Toast;

import app.config.AppConstants;
import app.task.TaskListener;

import com.mx.branenix.R;

class WXPayOidCallback implements TaskListener {
    final WXPayHelper owner;
    private final WXPayOidTask task;

    WXPayOidCallback(WXPayHelper owner, WXPayOidTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // Only code 1000 proceeds; appid and key are cached first because startWXPay reads
        // cachedUid and the signer reads cachedPhone. Any other code toasts an order-submission
        // failure.
        if (task.resultCode == 1000) {
            owner.result = task.result;
            AppConstants.cachedUid = owner.result.get("appid");
            AppConstants.cachedPhone = owner.result.get("key");

            owner.startWXPay(owner.result);
        } else {
            Toast.makeText(owner.context, owner.context.getResources().getString(R.string.orders_submitted_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(owner.context, owner.context.getResources().getString(R.string.call_service_failure), Toast.LENGTH_SHORT).show();
    }
}
