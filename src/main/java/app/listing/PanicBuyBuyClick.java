/*
 * Click handler for a buy action on one entry of the host's items list. When the entry has a
 * non-empty bid it plays the click animation, then, if the shared login info holds a non-empty
 * token, sends the host's handler a message with what 1 carrying cid, bid and token; with no token
 * it opens LoginActivity instead. Entries without a bid are ignored.
 */
package app.listing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import app.config.AppState;
import com.mx.talbetia.lord.ui.activity.LoginActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class PanicBuyBuyClick implements View.OnClickListener {
    final PanicBuyingAdapter host;
    /**
     * Item index into host.items, fixed when the listener is created.
     */
    private final int position;

    PanicBuyBuyClick(PanicBuyingAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (host.items != null && !host.items.equals("")) {

            if (host.items.get(position) != null && host.items.get(position).get("bid") != null && !host.items.get(position).get("bid").equals("")) {

                ViewAnimator.animateClick(v, 0.85f);

                if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && !AppState.loginInfo.get("token").equals("")) {

                    Message msg = new Message();
                    Bundle data = new Bundle();

                    if (host.items.get(position).get("cid") != null && !host.items.get(position).get("cid").equals("")) {
                        data.putString("cid", (String) host.items.get(position).get("cid").toString());
                    } else {
                        // A missing or empty cid is sent as the fixed string "0000".
                        data.putString("cid", "0000");
                    }

                    data.putString("bid", (String) host.items.get(position).get("bid").toString());
                    data.putString("token", AppState.loginInfo.get("token"));
                    msg.setData(data);
                    msg.what = 1;
                    // The request goes out as a message on the host's handler rather than being
                    // performed here.
                    host.handler.sendMessage(msg);

                } else {
                    Intent intent = new Intent();
                    intent.setClass(host.context, LoginActivity.class);
                    host.context.startActivity(intent);
                }


            }
        }

    }
}
