/*
 * Positive button of the update dialog, which starts the APK download from UpdateInfo.downloadUrl,
 * set earlier by UpdateCheckThread, and passes the activity's updateHandler.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

import com.mx.talbetia.lord.common.update.UpdateInfo;
import com.mx.talbetia.lord.common.update.UpdateManager;

class UpdateCheckUpgradeListener implements DialogInterface.OnClickListener {
	UpdateCheckUpgradeListener(UpdateCheckThread thread) {
		owner = thread;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		UpdateManager.downloadApk(owner.activity, UpdateInfo.downloadUrl, owner.activity.updateHandler);
	}

	final UpdateCheckThread owner;
}
