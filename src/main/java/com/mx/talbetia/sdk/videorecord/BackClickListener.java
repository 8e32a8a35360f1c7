/*
 * Handles the back button on the recording screen. If any segments are recorded it asks through
 * the exit dialog; with none it leaves at once.
 */
package com.mx.talbetia.sdk.videorecord;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * 返回按钮监听器
 */
class BackClickListener implements View.OnClickListener {
	BackClickListener(VideoNewActivity videoNewActivity) {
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
		if (this.activity.segments.size() > 0) {
			this.activity.showExitDialog();
		} else {
			// Resources are released before finish(), so nothing the activity holds stays open
			// after the screen closes.
			this.activity.releaseResources();
			this.activity.finish();
		}
	}

}
