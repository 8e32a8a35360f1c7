/*
 * Runnable that schedules the welcome screen's auto-scrolling name notice on the activity's timer,
 * first after 15 ms and then every 15 ms. A null or empty name list schedules nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import app.scroll.AutoScrollTask;

/**
 * 滚动通知Task
 *
 */
class ScheduleStarter implements Runnable {
    final WelcomeActivity activity;

    ScheduleStarter(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.nameList != null && activity.nameList.size() != 0) {
            // 滚动通知Task (延迟时间, 间隔时间)
            activity.timer.schedule(new AutoScrollTask(activity, activity.noticeView, activity.nameList), 15, 15);
        }
    }
}
