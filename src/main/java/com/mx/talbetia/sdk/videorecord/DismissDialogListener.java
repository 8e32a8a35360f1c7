/*
 * Cancel action for a dialog on the video screen: it only dismisses the dialog and leaves the
 * activity and its state as they are.
 */
package com.mx.talbetia.sdk.videorecord;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	DismissDialogListener(VideoActivity videoActivity) {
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
	}
}
