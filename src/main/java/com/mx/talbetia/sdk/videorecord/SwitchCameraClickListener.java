/*
 * Handles the switch-camera button by running the click animation and asking the activity to
 * switch to the other camera.
 */
package com.mx.talbetia.sdk.videorecord;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class SwitchCameraClickListener implements View.OnClickListener {
    SwitchCameraClickListener(VideoNewActivity videoNewActivity) {
        this.activity = videoNewActivity;
    }

    final VideoNewActivity activity;

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        ViewAnimator.animateClick(v, 0.9f);
        this.activity.switchCamera();
    }

}
