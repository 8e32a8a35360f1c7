/*
 * Click listener that does nothing, so a click on the view it is set on has no effect.
 */
package com.mx.talbetia.sdk.videorecord;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	NoOpClickListener(VideoActivity videoActivity) {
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

	}
}
