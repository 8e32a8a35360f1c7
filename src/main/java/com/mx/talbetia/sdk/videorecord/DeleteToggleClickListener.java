/*
 * Makes deleting the last segment a two-tap action driven by the activity's deleteClickCount. An
 * odd count highlights the last segment's progress view. An even count removes that segment's
 * views, file, duration and list entry. Recording sets the count to 1, so after recording the
 * first tap highlights and the second deletes, and the count goes 1, 2, 3.
 */
package com.mx.talbetia.sdk.videorecord;

import android.view.View;
import android.widget.ImageView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.io.File;

class DeleteToggleClickListener implements View.OnClickListener {
    DeleteToggleClickListener(VideoNewActivity videoNewActivity) {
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
        // Cleared on every tap and set again only when a highlight is shown; RecordTouchListener
        // reads it to restore the colour when recording starts.
        this.activity.deleteSelected = false;
        if (this.activity.deleteClickCount % 2 == 0) {
            // The last two child views are removed together, and only when more than one child
            // exists, so the first child is never removed here.
            if (this.activity.progressContainer.getChildCount() > 1) {
                this.activity.progressContainer.removeViewAt(this.activity.progressContainer
                        .getChildCount() - 1);
                this.activity.progressContainer.removeViewAt(this.activity.progressContainer
                        .getChildCount() - 1);
            }

            if (this.activity.segments.size() > 0) {
                for (int i = 0; i < this.activity.segments
                        .size(); i++) {
                    // Each pass builds the path of the last segment, which is the one removed from
                    // the list below.
                    File file = new File(
                            this.activity.segments.get(this.activity.segments
                                    .size() - 1).getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                }

                // Example: with segments of 3000 and 4000 and a total of 7000, removing the last
                // leaves 3000, which is below 5000, so canFinish turns false.
                this.activity.totalDuration -= this.activity.segments.get(
                        this.activity.segments.size() - 1).getDuration();
                this.activity.segments
                        .remove(this.activity.segments.size() - 1);
                if (this.activity.totalDuration < 5000) {
                    this.activity.canFinish = false;
                }

                // With no segments left, the delete and finish buttons are hidden and the empty
                // tip is shown again.
                if (this.activity.segments.size() <= 0) {
                    this.activity.deleteButton.setVisibility(View.GONE);
                    this.activity.finishButton.setVisibility(View.GONE);
                    this.activity.emptyTipView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (this.activity.progressContainer.getChildCount() > 1) {
                // The highlighted view is the one at childCount-2, one of the two views the delete
                // branch removes.
                this.activity.deleteSelected = true;
                ((ImageView) this.activity.progressContainer.getChildAt(this.activity.progressContainer
                        .getChildCount() - 2))
                        .setBackgroundColor(this.activity.getResources()
                                .getColor(R.color.ff135689));
            }
        }
        // The count rises on every tap, so highlight and delete alternate.
        this.activity.deleteClickCount++;
    }
}
