/*
 * A thread whose only work is to post a BannerRefreshRunnable to the activity's UI thread, so
 * refreshBanner(false) runs there.
 */
package com.mx.talbetia.lord.ui.activity;

class BannerRefreshThread extends Thread {

    final PanicBuyingActivity activity;
    BannerRefreshThread(PanicBuyingActivity paramPanicBuyingActivity) { activity=paramPanicBuyingActivity; }
    @Override
    public void run() {
        activity.runOnUiThread(new BannerRefreshRunnable(this));
    }
}
