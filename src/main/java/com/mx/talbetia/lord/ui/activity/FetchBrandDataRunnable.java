package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Looper;

import app.net.ApiRequests;

/**
 * Runs the blocking brand request off the main thread, stores the raw reply and hands it to
 * ShowBrandHeaderRunnable on the main thread.
 */
class FetchBrandDataRunnable implements Runnable {
	FetchBrandDataRunnable(BrandFragment brandFrag) {
		this.owner = brandFrag;
	}

	@Override
	public void run() {
		owner.requestData = ApiRequests.postNewShopRequest();
		new Handler(Looper.getMainLooper()).post(new ShowBrandHeaderRunnable(owner));
	}
	
	final BrandFragment owner;
}
