/*
 * Recorder info listener with an empty body, so every info event from the MediaRecorder is
 * ignored.
 */
package com.mx.talbetia.sdk.videorecord;

import android.media.MediaRecorder;

class NoOpInfoListener implements MediaRecorder.OnInfoListener {
    NoOpInfoListener(VideoNewActivity videoNewActivity) {
        this.activity = videoNewActivity;
    }

    final VideoNewActivity activity;

    /*
     * (non-Javadoc)
     *
     * @see
     * android.media.MediaRecorder.OnInfoListener#onInfo(android.media.MediaRecorder
     * , int, int)
     */
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

    }

}
