/*
 * Click handler for the join/order button of one PanicBuyAdapter cell. With a non-empty bid it
 * animates the button and, when a login token is present, opens MyPBCheckOrderActivity with that
 * bid and a from tag; without a token it opens LoginActivity. Entries lacking a bid do nothing.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.config.AppState;
import com.mx.talbetia.lord.ui.activity.LoginActivity;
import com.mx.talbetia.lord.ui.activity.MyPBCheckOrderActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class PanicBuyOrderClick implements View.OnClickListener {
    final PanicBuyAdapter host;
    private final int position;
    /**
     * The button captured at bind time is what gets animated, not the view passed to onClick.
     */
    private final TextView view;

    PanicBuyOrderClick(PanicBuyAdapter host, int position, TextView view) {
        this.host = host;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (host.items != null && !host.items.equals("")) {

            if (host.items.get(position) != null && host.items.get(position).get("bid") != null && !host.items.get(position).get("bid").equals("")) {

                ViewAnimator.animateClick(view, 0.85f);

                if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && !AppState.loginInfo.get("token").equals("")) {

                    Intent intent = new Intent();
                    intent.setClass(host.context, MyPBCheckOrderActivity.class);
                    intent.putExtra("bid", host.items.get(position).get("bid").toString());
                    // Tags the opened activity's intent with "PBCOrder" as its caller.
                    intent.putExtra("from", "PBCOrder");
                    host.context.startActivity(intent);

                } else {

                    // Without a token the order screen is not opened; login comes first.
                    Intent intent = new Intent();
                    intent.setClass(host.context, LoginActivity.class);
                    host.context.startActivity(intent);
                }
            }
        }
    }
}
