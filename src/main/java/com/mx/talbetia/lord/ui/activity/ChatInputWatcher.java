/*
 * Changes the chat send button's background as the user types: one drawable while the message box
 * holds non-blank text, another while it is empty or whitespace only.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import com.mx.branenix.R;

class ChatInputWatcher implements TextWatcher {
    final MyMessageChatActivity activity;

    ChatInputWatcher(MyMessageChatActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check reads the EditText itself rather than s and trims it, so a message of only
        // spaces counts as empty.
        if (!activity.messageEditText.getText().toString().trim().equals("")) {
            activity.sendButton.setBackground(activity.getResources().getDrawable(R.drawable.ellipse_gray_background_bg233));
        } else {
            activity.sendButton.setBackground(activity.getResources().getDrawable(R.drawable.ellipse_gray_background_bg2));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
