/*
 * Makes playback loop by starting the player again each time it completes.
 */
package com.mx.talbetia.sdk.videorecord;

import android.media.MediaPlayer;

class LoopPlaybackListener implements MediaPlayer.OnCompletionListener {

	LoopPlaybackListener(VideoActivity videoActivity) {
		this.activity = videoActivity;
	}

	final VideoActivity activity;

    @Override
    public void onCompletion(MediaPlayer mp) {
		if (mp != null) {
			mp.start();
		}
	}
}
