/*
 * Turns a successful about request into one text block in the activity's content view; a failed
 * request only shows a short failure toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.task.TaskListener;
import app.task2.GetAboutOurTask;

import com.mx.branenix.R;

/**
 * Shows the ABOUT paragraphs, one blank line between them.
 */
class AboutOurCallback implements TaskListener {
    final AboutOurActivity activity;
    private final GetAboutOurTask task;

    AboutOurCallback(AboutOurActivity activity, GetAboutOurTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // Only result code 1000 with a list fills the text; any other code leaves the view as it
        // was. The separator goes in only once the text is non-empty, so ["A","B"] gives "A\n\nB",
        // while an empty first item adds no separator before the second.
        if (task.resultCode == 1000 && task.resultList != null) {
            StringBuilder text = new StringBuilder();
            for (Object paragraph : task.resultList) {
                if (text.length() != 0) {
                    text.append("\n\n");
                }
                text.append(String.valueOf(paragraph));
            }
            activity.contentText.setText(text.toString());
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
