/*
 * Player callbacks for the second video player activity. Closing the player and reaching the end
 * of playback both finish it. An orientation change finishes it only while the activity requests
 * landscape orientation.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.pm.ActivityInfo;

import com.mx.talbetia.lord.ui.view.videoview.VideoSuperPlayer;

class VideoPlayerTwoActivityListener implements VideoSuperPlayer.VideoPlayerListener {
    final VideoPlayerTwoActivity activity;

    VideoPlayerTwoActivityListener(VideoPlayerTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onOrientationChanged() {
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.finish();
        }
    }

    @Override
    public void onComplete() {
        activity.finish();
    }
}
