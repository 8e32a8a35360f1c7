/*
 * Click handler for a share button: when the item has a non-empty shareurl at click time, it
 * animates the button and passes the name and picture captured at bind time, together with that
 * url, to ShareHelper.share.
 */
package app.listing;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;
import share.ShareHelper;

class PanicBuyShareClick implements View.OnClickListener {
    final PanicBuyAdapter host;
    private final int position;
    private final String name;
    private final String picture;

    PanicBuyShareClick(PanicBuyAdapter host, int position, String name, String picture) {
        this.host = host;
        this.position = position;
        this.name = name;
        this.picture = picture;
    }

    @Override
    public void onClick(View v) {
        if (host.items != null && !host.items.equals("")) {
            if (host.items.get(position) != null) {
                // Without a shareurl the click does nothing at all.
                if (host.items.get(position).get("shareurl") != null && !host.items.get(position).get("shareurl").equals("")) {
                    ViewAnimator.animateClick(v, 0.75f);
                    ShareHelper.share(host.context, name, picture, host.items.get(position).get("shareurl").toString());
                }
            }
        }
    }
}
