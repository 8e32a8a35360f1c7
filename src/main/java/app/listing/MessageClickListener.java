/*
 * Handles the reply button on a message row. Without a login token it sends the user to
 * LoginActivity with from "home". Otherwise it opens MyMessageChatActivity, adding the message id
 * when the entry has one.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.mx.talbetia.lord.ui.activity.LoginActivity;
import com.mx.talbetia.lord.ui.activity.MyMessageChatActivity;

import app.config.AppState;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class MessageClickListener implements View.OnClickListener
{
    final MessageAdapter owner;
    private final Button replyButton;
    private final int position;

    MessageClickListener(MessageAdapter owner, Button replyButton, int position)
    {
        this.owner = owner;
        this.replyButton = replyButton;
        this.position = position;
    }

    @Override
    public void onClick(View paramView)
    {
        // The animation targets the button captured at bind time rather than the clicked view
        // parameter.
        ViewAnimator.animateClick(replyButton, 0.75F);
        // The login check matches MessageAdapter's: a null loginInfo, a missing token or an empty
        // token all count as logged out.
        if ((AppState.loginInfo == null) || (AppState.loginInfo.get("token") == null) || (AppState.loginInfo.get("token").length() == 0))
        {
            final Intent intent = new Intent();
            intent.putExtra("from", "home");
            intent.setClass(this.owner.context, LoginActivity.class);
            this.owner.context.startActivity(intent);
            return;
        }
        final Intent intent = new Intent();
        intent.setClass(this.owner.context, MyMessageChatActivity.class);
        // An entry without a non-empty "id" still opens the chat screen, just without a "msgid"
        // extra.
        if ((this.owner.items.get(this.position).get("id") != null) && (!this.owner.items.get(this.position).get("id").equals(""))) {
            intent.putExtra("msgid", this.owner.items.get(this.position).get("id").toString());
        }
        this.owner.context.startActivity(intent);
    }
}
