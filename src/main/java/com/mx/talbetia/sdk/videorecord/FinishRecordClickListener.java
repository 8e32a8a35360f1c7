/*
 * Finishes recording. Once canFinish holds and segments exist, it merges every segment file, in
 * list order, into one timestamped mp4 in videoDir. It then deletes the segment files and empties
 * the list, hands the merged file to handleMergedVideo, opens VideoActivity with its path under
 * "path", releases resources and finishes. Otherwise it shows the must_least_five toast.
 */
package com.mx.talbetia.sdk.videorecord;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.io.File;
import java.io.IOException;

class FinishRecordClickListener implements View.OnClickListener {
    FinishRecordClickListener(VideoNewActivity videoNewActivity) {
        this.activity = videoNewActivity;
    }

    final VideoNewActivity activity;

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        ViewAnimator.animateClick(v, 0.9f);
        // canFinish is set by RecordTouchListener once the total reaches 5000 and cleared by the
        // delete path when it drops below.
        if (this.activity.canFinish) {
            if (this.activity.segments != null
                    && this.activity.segments.size() != 0) {
                int size = this.activity.segments.size();
                String[] vFilePath = new String[size];
                // Example: videoDir "/v/" and a current time of 1700 give "/v/1700.mp4", so each
                // press of finish names a new output.
                this.activity.outputPath = this.activity.videoDir
                        + System.currentTimeMillis() + ".mp4";
                for (int i = 0; i < size; i++) {
                    vFilePath[i] = this.activity.segments.get(i).getPath();
                }
                try {
                    // If merging throws an IOException, the steps below are skipped. The segments
                    // and their files stay, and the screen remains open.
                    this.activity.mergeVideos(vFilePath, this.activity.outputPath);
                    // Walking from the end lets remove(i) drop each entry without shifting the
                    // indexes still to be visited.
                    for (int i = (size - 1); i >= 0; i--) {
                        File file = new File(
                                this.activity.segments.get(i).getPath());
                        if (file.exists()) {
                            file.delete();
                        }
                        this.activity.segments.remove(i);
                    }

                    this.activity.handleMergedVideo(this.activity.outputPath);
                    Intent intent = new Intent(
                            this.activity,
                            VideoActivity.class);
                    // VideoActivity receives the merged file under the key "path".
                    intent.putExtra("path", this.activity.outputPath);
                    this.activity.startActivity(intent);

                    this.activity.releaseResources();
                    this.activity.finish();// 跳转后将录制页面finish掉
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(
                        this.activity,
                        this.activity.getResources().getString(
                                R.string.must_least_five),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(
                    this.activity,
                    this.activity.getResources().getString(
                            R.string.must_least_five),
                    Toast.LENGTH_LONG).show();
        }
    }
}
