/*
 * Closes the image pager: plays the press animation on the activity's back button, not on the
 * clicked view, and then finishes the activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class ImagePagerCloseListener implements View.OnClickListener {
	final ImagePagerActivity activity;

	ImagePagerCloseListener(ImagePagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		ViewAnimator.animateClick(activity.backButton, 0.75f);
		activity.finish();
	}
	
}
