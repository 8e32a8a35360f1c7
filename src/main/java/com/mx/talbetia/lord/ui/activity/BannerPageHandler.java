/*
 * Moves the activity's banner pager to the page index that arrives as the message code, on the
 * thread this handler belongs to.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

class BannerPageHandler extends Handler {
    final PanicBuyingActivity activity;
    BannerPageHandler(PanicBuyingActivity paramPanicBuyingActivity) { activity=paramPanicBuyingActivity; }
    @Override
    public void handleMessage(Message msg) {
        activity.bannerPager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }
}
