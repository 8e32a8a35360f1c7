/*
 * Opens GoodsDetailsActivity for a tapped cell of GoodsGridAdapter, passing the entry's "id" as
 * "gid" and "home" as "from".
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;

class GoodsItemClickListener implements View.OnClickListener {
    final GoodsGridAdapter adapter;
    private final int position;

    GoodsItemClickListener(GoodsGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when the list is null or empty, or the entry's id is null or an empty
        // string.
        if (adapter.items != null && adapter.items.size() != 0 && adapter.items.get(position).get("id") != null && !adapter.items.get(position).get("id").equals("")) {
            Intent intent = new Intent();
            intent.setClass(adapter.context, GoodsDetailsActivity.class);
            intent.putExtra("gid", adapter.items.get(position).get("id").toString());
            intent.putExtra("from", "home");
            intent.putExtra("pid", "");
            adapter.context.startActivity(intent);
        }
    }
}
