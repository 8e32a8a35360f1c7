/*
 * Background startup work for WelcomeActivity, run in order on one thread. It starts
 * StartupHelper, fetches version info and, when a newer version is offered, builds the update
 * dialog and posts it to the UI thread. It then fetches the ad list, preloads its pictures and
 * caches the raw reply in preferences. Update details go into the static UpdateInfo fields, which
 * UpdateCheckUpgradeListener reads when the user chooses to upgrade. The dialog builder is stored
 * on the activity, where ShowUpdateDialogRunnable reaches it.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.branenix.R;

import com.google.gson.internal.LinkedTreeMap;
import app.net.ApiRequests;
import app.config.AppConstants;
import app.config.AppState;
import com.mx.talbetia.lord.common.update.UpdateInfo;
import com.mx.talbetia.lord.common.update.UpdateManager;
import com.mx.talbetia.lord.common.util.ImageUtil;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.StartupHelper;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.mx.talbetia.lord.ui.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

class UpdateCheckThread extends Thread {

	UpdateCheckThread(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 推送日志
		StartupHelper h = new StartupHelper();
		h.start(activity, new UpdateCheckCallback(this));
		// 获得最新版本信息
		String response = UpdateManager.getVersionInfo();
		// Null or empty replies are skipped, and so is any reply containing the text html.
		if (response != null && !response.equals("") && response.indexOf("html") == -1) {
			HashMap<String, Object> map = (HashMap<String, Object>) JsonUtil.fromJson(response, new UpdateResponseType(this));
			if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("")) {
				// Gson stores the number as a Double, such as 1000.0, so it is read back through
				// Double and truncated to an int.
				int code = (Double.valueOf(map.get("code").toString())).intValue();
				if (code == 1000) {
					LinkedTreeMap result = (LinkedTreeMap) map.get("result");
					// An empty url leaves UpdateInfo and updateOffered untouched.
					if (!((String) result.get("url")).equals("")) {
						UpdateInfo.version = (String) result.get("version");
						UpdateInfo.downloadUrl = (String) result.get("url");
						UpdateInfo.info = (String) result.get("info");
						// updateOffered is set for any non-empty url, even when the version turns
						// out not to be newer.
						AppState.updateOffered = 1;
						// Both strings are compared as integers. For example, version 12 against
						// deviceKey 10 shows the dialog, while equal values do not. A non-numeric
						// value throws NumberFormatException and ends run before the ad request.
						if (Integer.valueOf(UpdateInfo.version).intValue() > Integer.valueOf(AppConstants.deviceKey).intValue()) {
							activity.updateDialogBuilder = new CustomDialog.Builder(activity);
							activity.updateDialogBuilder.setWidth(activity.screenWidth);
							activity.updateDialogBuilder.setTitle(activity.getResources().getString(R.string.version_update));
							activity.updateDialogBuilder.setCancelable(false);
							activity.updateDialogBuilder.setMessage(UpdateInfo.info);
							activity.updateDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.go_upgrade),
									new UpdateCheckUpgradeListener(this));
							activity.updateDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.cancel),
									new UpdateCheckCancelListener(this));
							// The dialog shows on the UI thread while this thread goes on to the
							// ad request.
							activity.runOnUiThread(new ShowUpdateDialogRunnable(this));
						}
					}
				}
			}
		}
		// 获取广告页图片列表
		response = ApiRequests.postAdRequest();
		if (response != null && !response.equals("") && response.length() != 0) {
			HashMap<String, Object> map2 = (HashMap<String, Object>) JsonUtil.fromJson(response, new AdResponseType(this));
			// These returns end run; since the ad handling is the last step, only the caching is
			// skipped.
			if (map2 == null || map2.equals(""))
				return;
			if (map2.get("code") == null || map2.get("code").equals(""))
				return;
			int code2 = (Double.valueOf(map2.get("code").toString()).intValue());
			if (code2 == 1000) {
				ArrayList<LinkedTreeMap> list = (ArrayList<LinkedTreeMap>) map2.get("result");
				// Holds one picture URL per result entry, in order; an entry without a picture key
				// leaves null in its slot.
				String[] picture = new String[list.size()];
				for (int i = 0; i < picture.length; i++) {
					LinkedTreeMap tmpData = list.get(i);
					picture[i] = ((String) tmpData.get("picture"));
				}
				ImageUtil.preloadImages(activity, picture);
				// The whole raw reply, not just the pictures, is cached under guang_gao; commit
				// writes it on this thread.
				PreferenceUtil.getInstance().getEditor().putString("guang_gao", response).commit();
			} else if (map2 != null && !map2.equals("") && map2.get("code") != null
					&& !map2.get("code").toString().equals("")
					&& (Double.valueOf(map2.get("code").toString())).intValue() == 1001) {
				// Code 1001 clears the cache to an empty string, dropping any earlier ad list;
				// other codes leave the cache as it was.
				PreferenceUtil.getInstance().getEditor().putString("guang_gao", "").commit();
			}
		}
	}

	final WelcomeActivity activity;
}
