/*
 * Click handler for the view-order text: it animates the text, opens MyOrderActivity with a "from"
 * extra, and finishes the result screen.
 */
package com.mx.branenix.wxapi;

import android.content.Intent;
import android.view.View;

import com.mx.talbetia.lord.ui.activity.MyOrderActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 *查看订单
 */
class OrderClickListener implements View.OnClickListener {
	
	final WXPayEntryActivity activity;
	
	OrderClickListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ViewAnimator.animateClick(activity.orderReviewText, 0.95f); // 调用页面动画
		Intent intent = new Intent(activity, MyOrderActivity.class);
		// MyOrderActivity reads this fixed extra value to know where it was opened from.
		intent.putExtra("from", "home_alllist");
		activity.startActivity(intent); // 跳转到我的订单
		// Finishing after startActivity takes the result screen off the back stack, so Back from
		// the order list does not return to it.
		activity.finish();
	}
}
