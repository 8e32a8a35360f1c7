/*
 * Opens the recorded video in VideoPlayerTwoActivity when the activity has a non-empty videoPath,
 * passing it as "video_url".
 */
package com.mx.talbetia.sdk.videorecord;

import android.content.Intent;
import android.view.View;

import com.mx.talbetia.lord.ui.activity.VideoPlayerTwoActivity;

class PlayVideoClickListener implements View.OnClickListener {
	PlayVideoClickListener(VideoActivity videoActivity) {
		this.activity = videoActivity;
	}

	final VideoActivity activity;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// A null or empty path makes the tap do nothing.
		if (this.activity.videoPath != null && !this.activity.videoPath.equals("") && this.activity.videoPath.length() != 0) {
			Intent intent = new Intent();
			intent.setClass(this.activity, VideoPlayerTwoActivity.class);
			intent.putExtra("video_url", this.activity.videoPath);
			// An empty "img_url" is passed, so no cover image is given.
			intent.putExtra("img_url", "");
			this.activity.startActivity(intent);
		}
	}
}
