/*
 * Handles the close button on the video screen by running the click animation and showing the exit
 * dialog.
 */
package com.mx.talbetia.sdk.videorecord;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class ScaleClickListener implements View.OnClickListener {
	ScaleClickListener(VideoActivity videoActivity) {
		this.activity = videoActivity;
	}

	final VideoActivity activity;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		ViewAnimator.animateClick(v, 0.75f);
		this.activity.showExitDialog();
	}
}
