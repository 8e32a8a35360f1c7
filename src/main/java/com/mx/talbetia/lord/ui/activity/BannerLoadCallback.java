/*
 * Handles the banner task result. On result code 1000 with a non-null result, it copies the
 * optional play URL and banner list into the activity, builds the banner pages and dots, and
 * attaches the adapter and page listener. Last, it sets isBusy, which lets the auto-scroll loop
 * start posting positions.
 */
package com.mx.talbetia.lord.ui.activity;

import app.task.TaskListener;
import app.task2.PayWayTask;

import java.util.ArrayList;

class BannerLoadCallback implements TaskListener {
    final PanicBuyingActivity activity;
    private final PayWayTask task;
    BannerLoadCallback(PanicBuyingActivity paramPanicBuyingActivity, PayWayTask paramStartupTask) {
        activity=paramPanicBuyingActivity;
        task=paramStartupTask;
    }

    /**
     * A failed load leaves the banner area and isBusy untouched.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
        if (task.resultCode == 1000) {
            if (task.result != null && !task.result.equals("")) {
                if (task.result.get("url") != null && !task.result.get("url").equals("")) {
                    activity.playUrl = task.result.get("url").toString();
                }
                if (task.result.get("ad") != null && !task.result.get("ad").equals("")) {
                    activity.banners = (ArrayList) task.result.get("ad");
                }
                activity.loadBannerViews();
                activity.buildDots();
                activity.bannerPager.setAdapter(activity.pagerAdapter);
                activity.bannerPager.setOnPageChangeListener(activity.new BannerPageChangeListener());
                activity.isBusy=true;
            }
        }
    }

}
