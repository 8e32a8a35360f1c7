/*
 * Skip-button handler for the welcome screen. After a press animation scaled to 0.85, it opens the
 * home shop screen with "from" set to "welcome".
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * 跳过
 *
 */
class WelcomeSkipClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeSkipClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.animateClick(activity.skipButton, 0.85f);
        Intent intent = new Intent();
        intent.setClass(activity, HomeShopActivity.class);
        intent.putExtra("from", "welcome");
        activity.startActivity(intent);
        // Cancelling the timer stops the scheduled notice tasks before the welcome screen
        // finishes; a cancelled Timer cannot take new tasks afterwards.
        activity.timer.cancel();
        activity.finishWelcome();
    }
}
