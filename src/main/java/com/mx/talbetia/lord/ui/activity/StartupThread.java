/*
 * Background work run when the welcome screen starts, in three steps on this one thread: start the
 * startup helper, check for an app update, then fetch ads. The update reply is parsed with Gson.
 * On code 1000 with a non-empty url, the version, url and info go into UpdateInfo. When that
 * version is higher, the dialog is configured here and then shown through runOnUiThread. For the
 * ad reply, code 1000 preloads each entry's picture and caches the raw JSON in preferences under
 * "guang_gao", while code 1001 empties that entry.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.AppConstants;
import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.net.ApiRequests;

import com.mx.talbetia.lord.common.update.UpdateInfo;
import com.mx.talbetia.lord.common.update.UpdateManager;
import com.mx.talbetia.lord.common.util.ImageUtil;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.mx.talbetia.lord.common.util.StartupHelper;
import com.mx.talbetia.lord.ui.view.CustomDialog;
import com.mx.branenix.R;

/**
 * 更新
 *
 */
class StartupThread extends Thread {
    final WelcomeActivity activity;

    StartupThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Started first, with a callback that posts the usage log when the helper's request ends.
        new StartupHelper().start(activity, new StartupRequestCallback(this));
        // 升级
        String updata = UpdateManager.getVersionInfo();
        // Replies that contain "html" are skipped, so an HTML page returned in place of JSON is
        // never parsed.
        if (updata != null && !updata.equals("") && updata.indexOf("html") == -1) {
            HashMap<String, Object> result = JsonUtil.fromJson(updata, new UpdateResponseCallback(this));
            if (result != null && !result.equals("")) {
                if (result.get("code") != null && !result.get("code").equals("")) {
                    // Gson reads the code as a double, so it goes through Double before the int
                    // compare; for example, 1000.0 becomes 1000.
                    if (Double.valueOf(result.get("code").toString()).intValue() == 1000) {
                        LinkedTreeMap dataMap = (LinkedTreeMap) result.get("result");
                        // dataMap and url are used without null checks, so a 1000 reply must carry
                        // a result object that has a url.
                        String url = (String) dataMap.get("url");
                        if (!url.equals("")) {
                            UpdateInfo.version = (String) dataMap.get("version");
                            UpdateInfo.url = (String) dataMap.get("url");
                            UpdateInfo.info = (String) dataMap.get("info");
                            // Set as soon as a url is present, before and regardless of the
                            // version comparison below.
                            AppState.updateOffered = 1;
                            // Both sides are parsed as integers. For example, server version "12"
                            // against deviceKey "11" shows the dialog, an equal or lower version
                            // shows nothing, and text that is not a number throws.
                            if (Integer.valueOf(UpdateInfo.version) > Integer.valueOf(AppConstants.deviceKey)) {
                                // 需要升级弹出dialog提示, 并在dialog事件中执行application更新操作
                                activity.updateDialog = new CustomDialog.Builder(activity);
                                activity.updateDialog.setContentView(activity.updateView);
                                activity.updateDialog.setTitle(activity.getResources().getString(R.string.version_update));
                                activity.updateDialog.setCancelable(false);
                                activity.updateDialog.setMessage(UpdateInfo.info);
                                // The positive button starts the package download through
                                // UpgradeClickListener, while the negative one only dismisses the
                                // dialog.
                                activity.updateDialog.setPositiveButton(activity.getResources().getString(R.string.go_upgrade), new UpgradeClickListener(this));
                                activity.updateDialog.setNegativeButton(activity.getResources().getString(R.string.cancel), new CancelClickListener(this));
                                // Only the create-and-show step is posted to the UI thread; the
                                // builder itself is configured on this background thread.
                                activity.runOnUiThread(new ShowUpdateDialogTask(this));
                            }
                        }
                    }
                }
            }
        }
        // 广告
        String result = ApiRequests.postAdRequest();
        if (result != null && !result.equals("") && result.length() != 0) {
            HashMap<String, Object> jsonAds = JsonUtil.fromJson(result, new AdResponseCallback(this));
            if (jsonAds != null && !jsonAds.equals("")) {
                if (jsonAds.get("code") != null && !jsonAds.get("code").equals("")) {
                    if (Double.valueOf(jsonAds.get("code").toString()).intValue() == 1000) {
                        // The ad result is a JSON array of objects. Each object is read for its
                        // "picture" field, and a missing field leaves null in that slot.
                        ArrayList<LinkedTreeMap> dataList = (ArrayList) jsonAds.get("result");
                        String[] pictures = new String[dataList.size()];
                        for (int i = 0; i < pictures.length; i++) {
                            LinkedTreeMap dataMap = dataList.get(i);
                            pictures[i] = (String) dataMap.get("picture");
                        }
                        ImageUtil.preloadImages(activity, pictures);
                        // The raw reply is cached after preloading is started. commit writes
                        // synchronously, which is acceptable here because this is a background
                        // thread.
                        PreferenceUtil.getInstance().getEditor().putString("guang_gao", result).commit();
                    } else if (!jsonAds.get("code").toString().equals("") && Double.valueOf(jsonAds.get("code").toString()).intValue() == 1001) {
                        // Code 1001 overwrites the cached value with an empty string rather than
                        // removing the key.
                        PreferenceUtil.getInstance().getEditor().putString("guang_gao", "").commit();
                    }
                }
            }
        }
    }
}
