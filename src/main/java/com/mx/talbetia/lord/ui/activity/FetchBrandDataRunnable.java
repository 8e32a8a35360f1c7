package com.mx.talbetia.lord.ui.activity;

import app.net.ApiRequests;

/**
 * Runs the blocking brand request off the main thread and stores the raw reply for
 * ShowBrandHeaderRunnable.
 */
class FetchBrandDataRunnable implements Runnable {
	FetchBrandDataRunnable(BrandFragment brandFrag) {
		this.owner = brandFrag;
	}

	@Override
	public void run() {
		owner.requestData = ApiRequests.postNewShopRequest();
	}
	
	final BrandFragment owner;
}
