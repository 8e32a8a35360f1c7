/*
 * Click handler for a second-level category title. It animates the label and opens
 * ProductListActivity in "MallType" mode using the "id" and "name" of the adapter's current item
 * at the captured position. Unlike CategoryItemClickListener, it reads the entry from the adapter
 * at click time and sends the full name rather than a cut one.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.activity.ProductListActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.google.gson.internal.LinkedTreeMap;

class CategoryTitleClickListener implements View.OnClickListener {
    private final int position;
    private final TextView label;
    final CategoryDetailAdapter outerAdapter;

    CategoryTitleClickListener(CategoryDetailAdapter adapter, TextView label, int position) {
        this.outerAdapter = adapter;
        this.label = label;
        this.position = position;
    }

    public void onClick(View view) {

        ViewAnimator.animateClick(this.label, 0.95F);

        // Requires a non-empty item list and both name and id to be non-null, not "" and not "0".
        // If either check fails, the click only plays the animation.
        if ((this.outerAdapter.items != null) && (this.outerAdapter.items.size() != 0) && (((LinkedTreeMap<String, Object>) this.outerAdapter.items.get(this.position)).get("name") != null) && (!((LinkedTreeMap<String, Object>) this.outerAdapter.items.get(this.position)).get("name").equals("")) && (!((LinkedTreeMap<String, Object>) this.outerAdapter.items.get(this.position)).get("name").equals("0")) && (((LinkedTreeMap<String, Object>) this.outerAdapter.items.get(this.position)).get("id") != null) && (!((LinkedTreeMap<String, Object>) this.outerAdapter.items.get(this.position)).get("id").equals("")) && (!((LinkedTreeMap<String, Object>) this.outerAdapter.items.get(this.position)).get("id").equals("0"))) {
            Intent intent = new Intent();
            intent.setClass(this.outerAdapter.context, ProductListActivity.class);
            intent.putExtra("FROM_LAY", "MallType");
            intent.putExtra("MallType_product_id", ((LinkedTreeMap<String, Object>) this.outerAdapter.items.get(this.position)).get("id").toString());
            intent.putExtra("MallType_product_name", ((LinkedTreeMap<String, Object>) this.outerAdapter.items.get(this.position)).get("name").toString());
            this.outerAdapter.context.startActivity(intent);
        }
    }
}
