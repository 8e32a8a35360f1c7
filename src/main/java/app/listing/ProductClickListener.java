/*
 * Click handler for one product cell: it always plays the click animation on the cell, then, if
 * the entry has a non-empty id, opens GoodsDetailsActivity with that id as gid, the adapter's
 * source as from, and an empty pid.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class ProductClickListener implements View.OnClickListener {
    final ProductListAdapter host;
    private final RelativeLayout layout;
    private final int position;

    ProductClickListener(ProductListAdapter host, RelativeLayout layout, int position) {
        this.host = host;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.animateClick(layout, 0.9f);
        // With an empty list or a missing id, only the animation runs.
        if (host.items != null && host.items.size() != 0) {
            if (host.items.get(position).get("id") != null && !host.items.get(position).get("id").equals("")) {
                Intent intent = new Intent();
                intent.setClass(host.context, GoodsDetailsActivity.class);
                intent.putExtra("gid", host.items.get(position).get("id").toString());
                intent.putExtra("from", host.source);
                intent.putExtra("pid", "");
                host.context.startActivity(intent);
            }
        }
    }
}
