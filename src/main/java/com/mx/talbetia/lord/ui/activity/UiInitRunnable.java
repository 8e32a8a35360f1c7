/*
 * Runs on the UI thread after home data loads. It builds the banner and point views, attaches the
 * pager adapter and page listener, then sets pending, which MessageLoopRunnable waits for.
 */
package com.mx.talbetia.lord.ui.activity;

class UiInitRunnable implements Runnable{
	public void run() {
		thread.activity.initBanner();
		thread.activity.initPointViews();
		thread.activity.viewPager.setAdapter(thread.activity.pagerAdapter);
		thread.activity.viewPager.setOnPageChangeListener(thread.activity.new PageChangeListener());			
		thread.activity.pending = true;
	}
	final InitThread thread;
	UiInitRunnable(InitThread thread){
		this.thread = thread;
	}
}
