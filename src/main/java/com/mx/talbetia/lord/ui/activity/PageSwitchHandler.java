package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Uses msg.what as the index of the home banner page to show; the message loop posts the current
 * index before each page advance.
 */
class PageSwitchHandler extends Handler {
	final HomeFragment activity;
	PageSwitchHandler(HomeFragment activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.viewPager.setCurrentItem(msg.what);
		// The base Handler.handleMessage does nothing, so the page switch is the only effect.
		super.handleMessage(msg);
	}
}
