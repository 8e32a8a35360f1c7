/*
 * Shows the messages from the activity's message task and saves their ids, with the same steps as
 * MessageLoadCallback. Code 1000 binds a fresh adapter or hides an empty list, then adds every id
 * to messageTitles and stores that collection's text and size. Code 1001 hides the list and shows
 * the no-message view, and failure shows the no-message view too.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.branenix.R;

import com.mx.talbetia.lord.common.util.PreferenceUtil;

import com.google.gson.internal.LinkedTreeMap;
import app.listing.MessageAdapter;
import app.task.TaskListener;

class MessageRefreshCallback implements TaskListener {

    final MessageBoxActivity activity;
    private final String type;

    MessageRefreshCallback(MessageBoxActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess() {
        // The task's list replaces messages before the result code is looked at, so even a 1001
        // result overwrites it.
        this.activity.messages = this.activity.messageTask.goods;
        if (this.activity.messageTask.resultCode == 1000) {
            this.activity.messageListView.setVisibility(View.VISIBLE);
            // An empty result only hides the list view. The no_message view keeps its current
            // visibility.
            if (this.activity.messages == null || this.activity.messages.size() == 0) {
                this.activity.messageListView.setVisibility(View.GONE);
            } else {
                this.activity.messageAdapter = new MessageAdapter(this.activity, this.activity.messages, this.activity.uiHandler, this.type);
                this.activity.messageListView.setAdapter(this.activity.messageAdapter);
                this.activity.findViewById(R.id.no_message).setVisibility(View.GONE);
            }

            // Ids are appended without clearing messageTitles first, so the count saved below
            // grows across loads. Each entry must be a LinkedTreeMap with a non-null "id".
            for (int i = 0; this.activity.messages != null && i < this.activity.messages.size(); i++) {
                this.activity.messageTitles.add(((LinkedTreeMap) this.activity.messages.get(i)).get("id").toString());
            }
            // OLD_MESID stores the text form of messageTitles, and OMESID stores its size, such as
            // "3" after three ids.
            PreferenceUtil.getInstance().getEditor().putString("OLD_MESID", this.activity.messageTitles.toString()).commit();
            PreferenceUtil.getInstance().getEditor().putString("OMESID", String.valueOf(this.activity.messageTitles.size())).commit();

        } else if (this.activity.messageTask.resultCode == 1001) {
            this.activity.messageListView.setVisibility(View.GONE);
            this.activity.findViewById(R.id.no_message).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        this.activity.findViewById(R.id.no_message).setVisibility(View.VISIBLE);
    }
}
