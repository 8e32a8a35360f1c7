/*
 * Dialog button listener for the announced records screen whose click simply dismisses the dialog,
 * whichever button was pressed.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
	final IRecordsAnnouncedListActivity activity;

	DialogDismissListener2(IRecordsAnnouncedListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
