/*
 * Opens GoodsDetailsActivity for one goods thumbnail in a brand row. On click it animates the
 * image and reads the "id" of the entry at position in the list it was given. It then starts the
 * activity from the adapter's context with that id as "gid" and "from" set to "MyShopListGoods".
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

class GoodsImageClickListener implements View.OnClickListener {
    final BrandListAdapter adapter;
    private final ImageView imageView;
    private final ArrayList list;
    private final int position;

    GoodsImageClickListener(BrandListAdapter adapter, ImageView imageView, ArrayList list, int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewAnimator.animateClick(imageView, 0.9F);
        Intent intent = new Intent();
        intent.setClass(adapter.context, GoodsDetailsActivity.class);
        // The list is raw, so the element is cast to LinkedTreeMap; BrandListAdapter attaches this
        // listener only when that entry has a non-empty id.
        intent.putExtra("gid", ((LinkedTreeMap<String, Object>) list.get(position)).get("id").toString());
        intent.putExtra("from", "MyShopListGoods");
        intent.putExtra("pid", "");
        adapter.context.startActivity(intent);
    }
}
