/*
 * On click, empties the optional layout and dismisses the activity's popupWindow before starting
 * IndianaRecordsListActivity; a null layout only skips the emptying step, and the popup is still
 * closed first.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

class PanicBuyingRecordsClickListener implements View.OnClickListener
{
	private final LinearLayout	layout;
	final PanicBuyingActivity2	activity;

	PanicBuyingRecordsClickListener(PanicBuyingActivity2 activity, LinearLayout layout)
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
		Intent intent = new Intent(this.activity, IndianaRecordsListActivity.class);
		this.activity.startActivity(intent);

	}
}
