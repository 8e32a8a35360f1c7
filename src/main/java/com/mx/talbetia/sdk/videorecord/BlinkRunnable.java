/*
 * Makes the record hint blink: each run flips its visibility and posts the activity's
 * blinkRunnable again after 500 ms, so it keeps looping until that callback is removed from the
 * handler.
 */
package com.mx.talbetia.sdk.videorecord;

import android.view.View;

/**
 * 每500毫秒切换一次提示View的显示状态
 */
class BlinkRunnable implements Runnable {
    BlinkRunnable(VideoNewActivity videoNewActivity) {
        this.activity = videoNewActivity;
    }

    final VideoNewActivity activity;

    @Override
    public void run() {
        if (this.activity.recordHintView.isShown()) {
            this.activity.recordHintView.setVisibility(View.GONE);
        } else {
            this.activity.recordHintView.setVisibility(View.VISIBLE);
        }
        // This posts the activity's blinkRunnable field, not this object, so the loop only
        // continues through whichever instance that field holds.
        this.activity.handler.postDelayed(this.activity.blinkRunnable, 500L);
    }
}
