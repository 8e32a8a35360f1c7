/*
 * Click handler for a product thumbnail in a store row. It animates the image and opens
 * GoodsDetailsActivity for the product at the captured position in that row's "threegood" list,
 * sending "gid", "from" = "MyShopListGoods" and an empty "pid".
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

class StoreCollectionImageClickListener implements View.OnClickListener {
    private final int position;
    private final ImageView image;
    private final ArrayList items;
    final StoreCollectionAdapter outerAdapter;

    StoreCollectionImageClickListener(StoreCollectionAdapter adapter, ImageView image, ArrayList items, int position) {
        this.outerAdapter = adapter;
        this.image = image;
        this.items = items;
        this.position = position;
    }

    public void onClick(View view) {
        ViewAnimator.animateClick(this.image, 0.9F);
        Intent intent = new Intent();
        intent.setClass(this.outerAdapter.context, GoodsDetailsActivity.class);
        // The product's map must contain "gid"; a missing value makes toString fail before the
        // activity starts.
        intent.putExtra("gid", ((LinkedTreeMap<String, Object>) this.items.get(this.position)).get("gid").toString());
        intent.putExtra("from", "MyShopListGoods");
        intent.putExtra("pid", "");
        this.outerAdapter.context.startActivity(intent);
    }
}
