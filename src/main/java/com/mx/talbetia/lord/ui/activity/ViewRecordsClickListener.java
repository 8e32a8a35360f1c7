/*
 * Click handler in the home shop popup that clears the given layout, if there is one, dismisses
 * the popup window and then opens the IndianaRecordsListActivity screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

class ViewRecordsClickListener implements View.OnClickListener {
	private final LinearLayout layout;
	final HomeShopActivity activity;

	ViewRecordsClickListener(HomeShopActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View paramView) {
		if (layout != null) layout.removeAllViews();
		// 关闭弹窗
		activity.popupWindow.dismiss();
		// 跳转到参与记录列表
		Intent intent = new Intent(activity, IndianaRecordsListActivity.class);
		// The home shop activity is not finished, so Back returns to it.
		activity.startActivity(intent);
	}
	
}
