/*
 * Closes the dialog whose button was pressed, whatever button index arrives in which.
 */
package app.listing;

import android.content.DialogInterface;

class DialogDismissListener implements
		DialogInterface.OnClickListener {
	final AddressDialogClickListener owner;

	DialogDismissListener(AddressDialogClickListener owner) {
		this.owner= owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
