/*
 * Handles the recharge order check and starts payment. On result code 1000 with a positive "count"
 * it stores the order id on the activity and launches Alipay or WeChat Pay, depending on the pay
 * type. A count of zero or less shows an invalid-price toast, and code 1001 shows an order-failed
 * toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.branenix.R;
import com.mx.talbetia.sdk.wxpay.WXPayHelper;
import app.net.ApiUrls;
import alipay.AlipayPayer;
import app.task.TaskListener;
import app.task3.CheckOrderTask;

class RechargeOrderCallback implements TaskListener {
	final GotoRechargeActivity activity;
	private final CheckOrderTask response;
	/**
	 * Pay type "1" selects Alipay and "2" selects WeChat Pay; any other value starts no payment.
	 */
	private final String payType;

	RechargeOrderCallback(GotoRechargeActivity activity, CheckOrderTask response, String payType) {
		this.activity = activity;
		this.response = response;
		this.payType = payType;
	}
	
	@Override
	public void onSuccess() { 
		if (response.resultCode == 1000) {
			if (response.result != null && !response.result.equals("")) {
				
				if (null != response.result.get("count") && !response.result.get("count").equals("")
						&& Float.parseFloat(response.result.get("count").toString()) > 0) {
					String count = response.result.get("count").toString();
					String uid = "";
					
					// The order id is stored on the activity because both payment paths read it
					// from there.
					if (null != response.result.get("oid") && !response.result.get("oid").equals("")) {
						activity.orderId = response.result.get("oid").toString();
					}
					// uid starts out empty and is passed only to the Alipay payer.
					if (null != response.result.get("uid") && !response.result.get("uid").equals("")) {
						uid = response.result.get("uid").toString();
					}
					
					if (payType.equals("1")) {
						// 调用支付宝支付接口
						AlipayPayer alipayTask = new AlipayPayer(activity, activity.rechargeResultHandler, activity.orderId, "零钱充值", "零钱充值", count, uid, ApiUrls.recAliPayUrl);
						alipayTask.pay();
					}
					else if (payType.equals("2")) {
						// 调用微信支付接口
						WXPayHelper wxTask = new WXPayHelper(activity, activity.orderId, activity.addRecordHandler, "ONEREC", ApiUrls.monePayUrl);
						wxTask.submitOrder();
					}
				}
				else {
					Toast.makeText(activity, activity.getResources().getString(R.string.price_zero_submitted_invalid), Toast.LENGTH_SHORT).show();
				}
			}
		}
		else if (response.resultCode == 1001) {
			Toast.makeText(activity, activity.getResources().getString(R.string.orders_submitted_fail), Toast.LENGTH_SHORT).show();
		}
    }
    
    @Override
    public void onFailure() {
    	// onFailure always shows the failure toast.
    	Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
    
}
