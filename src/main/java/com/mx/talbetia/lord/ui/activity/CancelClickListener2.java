package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Negative button: closes the update dialog and nothing else.
 */
class CancelClickListener2 implements DialogInterface.OnClickListener {
	CancelClickListener2(UpdateCheckThread thread) {
		owner = thread;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}

	final UpdateCheckThread owner;
}
