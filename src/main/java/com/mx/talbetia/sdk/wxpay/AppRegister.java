/*
 * Broadcast receiver that, on any broadcast it receives, creates a WeChat API handle and registers
 * the app ID currently held in AppConstants.cachedUid.
 */
package com.mx.talbetia.sdk.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.AppConstants;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
		// 将该app注册到微信
		wxapi.registerApp(AppConstants.cachedUid);
	}
}
