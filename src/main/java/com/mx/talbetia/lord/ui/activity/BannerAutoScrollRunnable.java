/*
 * Loops forever on its own thread: while the activity's isBusy flag is set, it sends the current
 * banner position to uiHandler as the message code, then calls advanceBanner.
 */
package com.mx.talbetia.lord.ui.activity;

class BannerAutoScrollRunnable implements Runnable {
    final PanicBuyingActivity activity;
    BannerAutoScrollRunnable(PanicBuyingActivity paramPanicBuyingActivity) {
        activity=paramPanicBuyingActivity;
    }

    @Override
    public void run() {
        while (true) {
            if (activity.isBusy) {
                activity.uiHandler.sendEmptyMessage(activity.currentPosition
                        .get());
                activity.advanceBanner();
            }
        }
    }
}
