/*
 * Ticks the early-buy countdown once a second while the fragment's resumed flag stays true,
 * decrementing lastTime and posting it to loadHandler as message 0. An interrupt ends the loop
 * after printing the trace.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Message;

class CountdownRunnable implements Runnable {

	@Override
	public void run() {
		try {
			while (featuredCallback.activity.resumed) {
				Thread.sleep(1000L);
				--featuredCallback.activity.lastTime;
				Message message = new Message();
				message.obj = featuredCallback.activity.lastTime;
				message.what = 0;
				featuredCallback.activity.loadHandler.sendMessage(message);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	
	final FeaturedCallback featuredCallback;
	CountdownRunnable(FeaturedCallback callback){
		this.featuredCallback = callback;
	}

}
