/*
 * Handler bound to the payment result activity; a message whose what is 1 finishes that activity,
 * and any other value is ignored.
 */
package com.mx.branenix.wxapi;

import android.os.Handler;
import android.os.Message;

/**
 * handler关闭支付界面
 */
class FinishHandler extends Handler {
		
	final WXPayEntryActivity activity;
		
	FinishHandler(WXPayEntryActivity activity) {
		super();
		this.activity = activity;
	}
		
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only code 1 has a meaning here; the retry flow hands this handler to WXPayHelper.
		case 1:
			activity.finish(); // 关闭支付页面
			break;
		default:
			break;
		}
	}
}
