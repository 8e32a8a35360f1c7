/*
 * Handles the result of sending a chat message. On code 1000 it empties the shown list, clears the
 * input box and reloads the conversation through loadMessage. Any other code, or a failed task,
 * shows the submit-failure toast and keeps the typed text.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.branenix.R;

import app.task.TaskListener;
import app.task2.MessageConsultingTask;

class MessageSendCallback implements TaskListener {
    final MyMessageChatActivity activity;
    private final MessageConsultingTask response;

    MessageSendCallback(MyMessageChatActivity activity, MessageConsultingTask consultingTask) {
        this.activity = activity;
        response = consultingTask;
    }

    @Override
    public void onSuccess() {
        if (response.resultCode == 1000) {
            if (activity.messages != null) {
                // Clearing and then notifying empties the visible list until loadMessage brings
                // fresh messages. messageAdapter must already exist, because notifyDataSetChanged
                // is called without a null check.
                activity.messages.clear();
            }
            activity.messageEditText.setText("");
            activity.messageAdapter.notifyDataSetChanged();
            activity.loadMessage(activity.messageId);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.submit_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.submit_failure), Toast.LENGTH_SHORT).show();
    }
}
