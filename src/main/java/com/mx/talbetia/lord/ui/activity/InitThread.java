/*
 * Fetches home data off the UI thread when no banner list exists yet, then posts UiInitRunnable to
 * the UI thread.
 */
package com.mx.talbetia.lord.ui.activity;

class InitThread extends Thread {
	public void run() {
		if (activity.bannerList == null) {
			activity.fetchHomeData();
			activity.getActivity().runOnUiThread(new UiInitRunnable(this));
		}
	}
	final HomeFragment activity;
	InitThread(HomeFragment activity){
		this.activity = activity;
	}
}
