/*
 * Click handler for the cancel control that plays the click animation on the pressed view, then
 * closes the selection activity.
 */
package com.mx.talbetia.sdk.videorecord;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class CancelClickListener implements View.OnClickListener {
	CancelClickListener(VideoNewSelectActivity activity) {
		this.activity = activity;
	}

	final VideoNewSelectActivity activity;

	@Override
	public void onClick(View v) {
		ViewAnimator.animateClick(v, 0.75f);
		activity.finish();
	}
}
