/*
 * Handles a tap on the preview by switching the shared camera parameters to auto focus and
 * applying them, if both camera and parameters exist.
 */
package com.mx.talbetia.sdk.videorecord;

import android.hardware.Camera;
import android.view.View;

/**
 * 触摸对焦监听器
 */
class FocusClickListener implements View.OnClickListener {
    FocusClickListener(VideoNewActivity videoNewActivity) {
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
        if (this.activity.cameraParameters == null || this.activity.camera == null) {
            return;
        }
        this.activity.cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        // A failure to apply is caught and printed, so a rejected focus mode does not crash the
        // screen. The mode stays set in cameraParameters.
        try {
            this.activity.camera.setParameters(this.activity.cameraParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
