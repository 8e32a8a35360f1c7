/*
 * Confirms leaving the recording screen without touching recorded segments. It closes the dialog,
 * releases the activity's resources and then finishes it, so segment files stay on disk.
 */
package com.mx.talbetia.sdk.videorecord;

import android.content.DialogInterface;

/**
 * 确认退出对话框监听器
 */
class ConfirmExitListener implements DialogInterface.OnClickListener {
    ConfirmExitListener(VideoNewActivity videoNewActivity) {
        this.activity = videoNewActivity;
    }

    final VideoNewActivity activity;

    /*
     * (non-Javadoc)
     *
     * @see
     * android.content.DialogInterface.OnClickListener#onClick(android.content
     * .DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.releaseResources();
        this.activity.finish();
    }

}
