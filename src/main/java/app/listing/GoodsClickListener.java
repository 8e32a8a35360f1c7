/*
 * Opens GoodsDetailsActivity for a favorited goods row after a press animation. It passes the
 * row's gid, a "from" extra of "CollectionAdapter", and pid, or "" when pid is absent or empty.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class GoodsClickListener implements View.OnClickListener {
    final CollectionAdapter adapter;
    private final RelativeLayout itemLayout;
    private final int position;

    GoodsClickListener(CollectionAdapter adapter, RelativeLayout layout, int position) {
        this.adapter = adapter;
        this.itemLayout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.animateClick(itemLayout, 0.98f);
        Intent intent = new Intent(adapter.context, GoodsDetailsActivity.class);
        // gid is read without a null check, so any row that can be clicked must carry one.
        intent.putExtra("gid", adapter.items.get(position).get("gid").toString());
        intent.putExtra("from", "CollectionAdapter");
        if (adapter.items!=null && adapter.items.size()!=0 && adapter.items.get(position).get("pid")!=null
                && !adapter.items.get(position).get("pid").equals("")) {
            intent.putExtra("pid", adapter.items.get(position).get("pid").toString());
        }else {
            // An empty pid is always sent, so the extra is present in every intent.
            intent.putExtra("pid", "");
        }
        adapter.context.startActivity(intent);
    }
}
