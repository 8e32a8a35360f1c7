package com.mx.talbetia.sdk.photoselector.activity;

import app.task.TaskListener;
import app.task3.OssPrivateDataTask;

/**
 * The answers of a picture post: OSS starts the upload with the storage settings, ADDSUN ends
 * the send; a failed request ends it unsent.
 */
class SunPostCallback implements TaskListener {
    final SelectorActivity activity;
    private final OssPrivateDataTask task;
    private final String code;

    SunPostCallback(SelectorActivity activity, OssPrivateDataTask task, String code) {
        this.activity = activity;
        this.task = task;
        this.code = code;
    }

    @Override
    public void onSuccess() {
        // For ADDSUN, result code 1000 is a sent post. For OSS, it takes 1000, a result and an
        // endpoint to start the upload.
        if (!code.equals("OSS")) {
            activity.sendDone(task.resultCode == 1000);
        } else if (task.resultCode == 1000 && task.result != null && task.result.get("endpoint") != null) {
            activity.startUpload(task.result);
        } else {
            activity.sendDone(false);
        }
    }

    @Override
    public void onFailure() {
        // A failed request of either kind ends the send unsent.
        activity.sendDone(false);
    }
}
