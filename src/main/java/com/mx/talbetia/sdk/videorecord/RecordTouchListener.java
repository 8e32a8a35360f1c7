/*
 * Drives segment recording from the record button. Pressing down restores any delete highlight,
 * resets the delete toggle, shows the delete and finish buttons, and starts the timer and the
 * recorder. Releasing adds the segment's length to the total, allows finishing from 5000, and
 * stops the timer and the recorder.
 */
package com.mx.talbetia.sdk.videorecord;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mx.branenix.R;

/**
 * 录制按钮触摸监听器
 */
class RecordTouchListener implements View.OnTouchListener {
    RecordTouchListener(VideoNewActivity videoNewActivity) {
        this.activity = videoNewActivity;
    }

    final VideoNewActivity activity;

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnTouchListener#onTouch(android.view.View,
     * android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A highlight left by DeleteToggleClickListener is restored to the normal colour
                // on the same childCount-2 view.
                if (this.activity.deleteSelected) {
                    ((ImageView) this.activity.progressContainer.getChildAt(this.activity.progressContainer
                            .getChildCount() - 2)).setBackgroundColor(this.activity
                            .getResources().getColor(R.color.ff1f8fe4));
                }
                // Setting 1 makes the next delete tap an odd one, so it highlights rather than
                // deletes.
                this.activity.deleteClickCount = 1;
                this.activity.deleteButton.setVisibility(View.VISIBLE);
                this.activity.finishButton.setVisibility(View.VISIBLE);
                this.activity.emptyTipView.setVisibility(View.GONE);
                this.activity.onRecordStart();
                // The timer is given what is left of 30000. Example: a total of 12000 gives 18000,
                // ticking every 50.
                this.activity.recordTimer = this.activity.new RecordTimer(30000 - this.activity.totalDuration, 50);
                this.activity.recordTimer.start();
                this.activity.startRecord();
                break;
            case MotionEvent.ACTION_UP:
                // segmentDuration is added as it stands when the finger lifts, so it must hold the
                // length of the segment just recorded.
                this.activity.totalDuration += this.activity.segmentDuration;
                // Example: totals of 3000 then 3000 reach 6000 on the second release, which allows
                // finishing.
                if (this.activity.totalDuration >= 5000) {
                    this.activity.canFinish = true;
                }
                this.activity.recordTimer.cancel();
                this.activity.stopRecord();
                this.activity.onRecordStop();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so other handling of the view still runs.
        return false;
    }

}
