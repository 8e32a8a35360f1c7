/*
 * Calls the activity's refreshBanner with false; BannerRefreshThread posts it so that the call
 * runs on the UI thread.
 */
package com.mx.talbetia.lord.ui.activity;

class BannerRefreshRunnable implements Runnable {
    final BannerRefreshThread thread;
    BannerRefreshRunnable(BannerRefreshThread paramBannerRefreshThread) { thread=paramBannerRefreshThread; }
    @Override
    public void run() {
        thread.activity.refreshBanner(false);
    }
}
