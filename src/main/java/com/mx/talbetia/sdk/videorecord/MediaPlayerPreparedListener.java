/*
 * When the player is prepared, it mutes both channels and starts playback on the player and on the
 * activity's videoView.
 */
package com.mx.talbetia.sdk.videorecord;

import android.media.MediaPlayer;
import android.util.Log;

class MediaPlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	MediaPlayerPreparedListener(VideoActivity videoActivity) {
		this.activity = videoActivity;
	}

	final VideoActivity activity;

    @Override
    public void onPrepared(MediaPlayer mp) {
		Log.i("OnPreparedListener", "mp-" + mp.isPlaying());
		// Volume 0 on both channels plays the preview silently.
		mp.setVolume(0, 0);
		mp.start();
		this.activity.videoView.start();
	}
}
