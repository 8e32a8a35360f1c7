/*
 * Negative button of the update dialog, which only dismisses the dialog, so no download starts.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class UpdateCheckCancelListener implements DialogInterface.OnClickListener {
	UpdateCheckCancelListener(UpdateCheckThread thread) {
		owner = thread;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}

	final UpdateCheckThread owner;
}
