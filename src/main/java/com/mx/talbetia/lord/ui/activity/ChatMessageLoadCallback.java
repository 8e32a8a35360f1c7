/*
 * Applies a finished message-box task to the chat screen. It takes the task's chatMessages as the
 * activity's list, then decides from the result code and the list's size whether to show the list
 * through a new ChatAdapter, hide it, or reveal the no-message view.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.branenix.R;

import java.util.Collections;

import app.listing.ChatAdapter;
import app.task.TaskListener;

class ChatMessageLoadCallback implements TaskListener {
    final MyMessageChatActivity activity;

    ChatMessageLoadCallback(MyMessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

        // This assignment runs before the result code is checked, so the activity's list is
        // replaced even for codes that then show nothing.
        activity.messages = activity.messageBoxTask.chatMessages;

        if (activity.messageBoxTask.resultCode == 1000) {
            activity.messageListView.setVisibility(View.VISIBLE);
            if (activity.messages == null || activity.messages.size() == 0) {
                activity.messageListView.setVisibility(View.GONE);
            } else {
                // The reversal happens in place on the one list now shared by the task and
                // activity.messages, so both see the flipped order.
                Collections.reverse(activity.messages);
                activity.messageAdapter = new ChatAdapter(activity, activity.messages);
                activity.messageListView.setAdapter(activity.messageAdapter);
            }
        } else if (activity.messageBoxTask.resultCode == 1001) {

            // Code 1001 also shows the no-message view, but code 1000 with an empty list only
            // hides the list.
            activity.messageListView.setVisibility(View.GONE);
            activity.findViewById(R.id.no_message).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        // A failed task shows the no-message view and leaves the list as it was.
        activity.findViewById(R.id.no_message).setVisibility(View.VISIBLE);
    }
}
