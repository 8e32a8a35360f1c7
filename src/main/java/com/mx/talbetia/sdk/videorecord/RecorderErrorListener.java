/*
 * Passes any MediaRecorder error to the activity's handleRecorderError. The what and extra codes
 * are not inspected.
 */
package com.mx.talbetia.sdk.videorecord;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    RecorderErrorListener(VideoNewActivity videoNewActivity) {
        this.activity = videoNewActivity;
    }

    final VideoNewActivity activity;

    /*
     * (non-Javadoc)
     *
     * @see
     * android.media.MediaRecorder.OnErrorListener#onError(android.media.MediaRecorder
     * , int, int)
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        this.activity.handleRecorderError();
    }

}
