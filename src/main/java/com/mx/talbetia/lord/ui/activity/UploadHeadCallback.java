/*
 * Ends the avatar upload for the picture-cropping screen, reached through the handler's activity
 * field. Both callbacks dismiss and clear the activity's progress dialog, show a toast and finish
 * the activity. onSuccess stores the activity's imagePath under "logo" only when the task's
 * resultCode is exactly 1000. Any other code, like onFailure, shows the failure text.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.config.AppState;
import app.task.TaskListener;
import app.task3.UploadOssDataTask;

import com.mx.branenix.R;

/**
 * UPHEAD answered: on 1000 the new avatar address becomes the user's "logo"; the screen closes
 * either way.
 */
class UploadHeadCallback implements TaskListener {
    final ShearPicturesHandler handler;
    private final UploadOssDataTask task;

    UploadHeadCallback(ShearPicturesHandler handler, UploadOssDataTask task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        ShearPicturesActivity activity = handler.activity;
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            // Clearing the field makes the null check above skip the dismiss if the dialog was
            // already closed.
            activity.progressDialog = null;
        }
        if (task.resultCode == 1000) {
            // With no login map the avatar is not stored, but the success toast still shows.
            if (AppState.loginInfo != null) {
                AppState.loginInfo.put("logo", activity.imagePath);
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.send_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }

    @Override
    public void onFailure() {
        ShearPicturesActivity activity = handler.activity;
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
