/*
 * Click handler for the pay-again text: it animates the text, builds a fresh WeChat API object and
 * resubmits the order held in AppState.wxPayOrderId.
 */
package com.mx.branenix.wxapi;

import android.util.Log;
import android.view.View;

import app.config.AppState;
import app.net.ApiUrls;

import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.sdk.wxpay.WXPayHelper;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 重新支付订单
 */
class RetryPayClickListener implements View.OnClickListener {
	
	final WXPayEntryActivity activity;

	RetryPayClickListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ViewAnimator.animateClick(activity.payAgainText, 0.95f);
		// A new instance is stored on the activity for each click, with a null app id.
		activity.wxPayApi = WXAPIFactory.createWXAPI(activity, null);
		// The activity's handler goes to the helper; a message with what 1 on it closes the
		// screen.
		WXPayHelper wxPay = new WXPayHelper(activity, AppState.wxPayOrderId, activity.handler, "WXPAY", ApiUrls.wxPayUrl);
		wxPay.submitOrder();
		Log.i("string_List", "----" + AppState.wxPayOrderId);
	}
}
