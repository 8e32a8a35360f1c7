/*
 * Drives the update progress view of the welcome activity from handler messages, with msg.what
 * choosing the stage: 0 progress, 1 and 3 complete, 2 download failed and 4 install failed. Every
 * message first swaps the update-info layout for the progress layout and hides the bar, so only
 * stage 0 shows the bar again. Each branch then sets the update view as the dialog content again,
 * so the dialog shows the refreshed text. Stage 3 also carries the downloaded file and launches
 * the installer with it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mx.talbetia.lord.common.util.NetworkUtil;
import com.mx.branenix.R;

import java.io.File;

/**
 * 应用更新下载进度
 */
class DownloadProgressHandler extends Handler {
    final WelcomeActivity activity;

    DownloadProgressHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // These three steps run for every message, including codes outside 0 to 4, before the
        // switch picks a stage.
        activity.updateInfoLayout.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.INVISIBLE);
        switch (msg.what) {
            case 0:
                activity.progressBar.setVisibility(View.VISIBLE);
                // A "0" payload makes the bar visible but leaves its progress and text as they
                // were.
                if (msg != null && msg.obj != null && !msg.obj.equals("0")) {
                    String str = msg.obj.toString();
                    if (str != null && !str.equals("")) {
                        // The percent arrives as text. For example, "40" sets progress to 40 and
                        // secondary progress to 60 (40 + 40 / 2). Integer.valueOf throws on text
                        // that is not a number.
                        int progress = Integer.valueOf(str);
                        activity.progressBar.setProgress(progress);
                        activity.progressBar.setSecondaryProgress(progress + progress / 2);
                        // Builds the label, a full-width colon and the percent, giving text such
                        // as label：40%.
                        activity.progressText.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.download_update))).append("：").append(str).append("%").toString());
                    }
                }
                activity.updateDialog.setContentView(activity.updateView);
                break;
            case 1:
                activity.progressText.setText(activity.getResources().getString(R.string.download_complete));
                activity.updateDialog.setContentView(activity.updateView);
                break;
            case 2:
                activity.progressText.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.download_failed))).append(" ！").toString());
                activity.updateDialog.setContentView(activity.updateView);
                break;
            case 3:
                activity.progressText.setText(activity.getResources().getString(R.string.download_complete));
                activity.updateDialog.setContentView(activity.updateView);
                if (msg != null && msg.obj != null && !msg.obj.equals("")) {
                    // For stage 3, obj is cast straight to File, so the sender must pass the
                    // downloaded package file here.
                    File apkFile = (File) msg.obj;
                    Intent intent = NetworkUtil.getInstallIntent(apkFile);
                    // The installer is started for a result under request code 2, so the
                    // activity's result callback sees its return under that code.
                    activity.startActivityForResult(intent, 2);
                }
                break;
            case 4:
                activity.progressText.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.installation_failed))).append(" ！").toString());
                activity.updateDialog.setContentView(activity.updateView);
                break;
        }
    }
}
