/*
 * Runnable that makes the postSactRequest call and stores the returned string in the fragment's
 * lastRequestId, where LoadBannerRunnable reads it.
 */
package com.mx.talbetia.lord.ui.activity;

import app.net.ApiRequests;

class LoadSessionRunnable implements Runnable {
    final StoreHomeFragment fragment;

    LoadSessionRunnable(StoreHomeFragment paramStoreHomeFragment) {

        this.fragment = paramStoreHomeFragment;
    }

    @Override
    public void run() {
        this.fragment.lastRequestId = ApiRequests.postSactRequest();
    }
}
