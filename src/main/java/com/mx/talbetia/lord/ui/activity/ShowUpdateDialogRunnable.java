/*
 * Shows the update dialog that UpdateCheckThread built; it runs on the UI thread through
 * runOnUiThread.
 */
package com.mx.talbetia.lord.ui.activity;

class ShowUpdateDialogRunnable implements Runnable {
	ShowUpdateDialogRunnable(UpdateCheckThread thread) {
		owner = thread;
	}

	@Override
	public void run() {
		owner.activity.updateDialogBuilder.create().show();
	}

	final UpdateCheckThread owner;
}
