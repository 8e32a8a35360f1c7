/*
 * Click handler for one third-level category cell. After animating the cell, it opens
 * ProductListActivity in "MallType" mode with the entry's "id" and the display name that bindItem
 * prepared. It holds its own reference to the third-level list, not the adapter's top-level items.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.activity.ProductListActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

class CategoryItemClickListener implements View.OnClickListener {
    private final int position;
    private final RelativeLayout layout;
    private final ArrayList items;
    /**
     * The text bindItem produced, cut to at most 10 characters, so long names arrive shortened.
     */
    private final String name;
    final CategoryDetailAdapter outerAdapter;

    CategoryItemClickListener(CategoryDetailAdapter adapter, RelativeLayout layout, ArrayList items, int position, String name) {
        this.outerAdapter = adapter;
        this.layout = layout;
        this.items = items;
        this.position = position;
        this.name = name;

    }

    public void onClick(View view) {
        ViewAnimator.animateClick(this.layout, 0.95F);

        // Navigation happens only when the list is non-empty and the entry's id is non-null, not
        // "" and not "0"; otherwise the click only animates.
        if ((this.items != null) && (this.items.size() != 0) && (((LinkedTreeMap<String, Object>) this.items.get(this.position)).get("id") != null) && (!((LinkedTreeMap<String, Object>) this.items.get(this.position)).get("id").equals("")) && (!((LinkedTreeMap<String, Object>) this.items.get(this.position)).get("id").equals("0"))) {
            Intent intent = new Intent();
            intent.setClass(this.outerAdapter.context, ProductListActivity.class);
            intent.putExtra("FROM_LAY", "MallType");
            // The id is sent as its string form, whatever type gson produced.
            intent.putExtra("MallType_product_id", ((LinkedTreeMap<String, Object>) this.items.get(this.position)).get("id").toString());
            intent.putExtra("MallType_product_name", this.name);
            this.outerAdapter.context.startActivity(intent);
        }
    }
}
