/*
 * Loops without pausing; whenever pending is set, it sends currentIndex to uiHandler as the
 * message code, then calls nextPage.
 */
package com.mx.talbetia.lord.ui.activity;

class MessageLoopRunnable implements Runnable {
	public void run() {
		while (true) {
			if (activity.pending) {
				activity.uiHandler.sendEmptyMessage(activity.currentIndex.get());
				activity.nextPage();
			}
		}
	}

	final HomeFragment activity;
	MessageLoopRunnable(HomeFragment activity){
		this.activity = activity;
	}
}
