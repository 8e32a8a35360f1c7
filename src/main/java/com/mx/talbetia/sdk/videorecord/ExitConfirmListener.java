/*
 * Confirms leaving the video screen: it dismisses the dialog and finishes the activity. Nothing is
 * released or deleted here.
 */
package com.mx.talbetia.sdk.videorecord;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	ExitConfirmListener(VideoActivity videoActivity) {
		this.activity = videoActivity;
	}

	final VideoActivity activity;

    /*
     * (non-Javadoc)
     *
     * @see
     * android.content.DialogInterface.OnClickListener#onClick(android.content
     * .DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finish();
	}
}
