/*
 * Click handler for the close button on the payment result screen: it plays the press animation on
 * that button, then finishes the activity.
 */
package com.mx.branenix.wxapi;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * 关闭支付页面
 */
class CloseClickListener implements View.OnClickListener {
	
	final WXPayEntryActivity activity;
	
	CloseClickListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		ViewAnimator.animateClick(activity.editorBtn, 0.95f); // 调用页面动画
		activity.finish();
	}
}
