/*
 * Click listener bound to the announced list's pager adapter; its onClick takes no action, so
 * clicks reaching it change nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

class AnnouncedItemClickListener implements View.OnClickListener {
	final IRecordsAnnouncedListActivity.PanicPagerAdapter holder;

	AnnouncedItemClickListener(IRecordsAnnouncedListActivity.PanicPagerAdapter holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
	}
	
}
