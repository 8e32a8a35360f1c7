/*
 * Discards the recording and leaves. It closes the dialog, deletes the file of every recorded
 * segment, then releases the activity's resources and finishes it. The segments list itself is not
 * cleared here.
 */
package com.mx.talbetia.sdk.videorecord;

import android.content.DialogInterface;

import java.io.File;

/**
 * 删除片段并退出监听器
 */
class DeleteAndExitListener implements DialogInterface.OnClickListener {
    DeleteAndExitListener(VideoNewActivity videoNewActivity) {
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
        // The exists() check lets a segment whose file is already gone pass without a failed
        // delete. Delete results are not checked.
        for (int i = 0; i < this.activity.segments.size(); i++) {
            File file = new File(
                    this.activity.segments.get(i).getPath());
            if (file.exists()) {
                file.delete();
            }
        }
        this.activity.releaseResources();
        this.activity.finish();
    }

}
