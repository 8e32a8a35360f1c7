/*
 * Click handler for the home shop popup that clears the child views of the given layout, when one
 * was given, and then dismisses the activity's popup window.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

class DismissClickListener implements View.OnClickListener {
	private final LinearLayout layout;
	final HomeShopActivity activity;

	DismissClickListener(HomeShopActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View paramView) {
		if (layout != null) layout.removeAllViews();
		// 关闭弹窗
		activity.popupWindow.dismiss();					
	}
}
