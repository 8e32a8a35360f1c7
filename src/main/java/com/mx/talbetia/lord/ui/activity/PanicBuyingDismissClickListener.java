/*
 * On click, empties the given layout of its child views and then dismisses the activity's shared
 * popupWindow; a null layout skips the emptying step but the popup is still closed.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

class PanicBuyingDismissClickListener implements View.OnClickListener
{
	private final LinearLayout	layout;
	final PanicBuyingActivity2	activity;

	PanicBuyingDismissClickListener(PanicBuyingActivity2 activity, LinearLayout layout)
	{
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onClick(View v)
	{
		if (this.layout != null)
		{
			this.layout.removeAllViews();
		}
		this.activity.popupWindow.dismiss();
	}
}
