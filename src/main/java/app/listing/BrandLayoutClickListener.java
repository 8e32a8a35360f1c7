/*
 * Click handler for a brand row's root layout: it runs ViewAnimator.animateClick on the tapped
 * layout, then calls ShopNavigator.openShop with the stored index, the adapter's context and full
 * item list, HomeStoreActivity and the tag "HOMESHOP".
 */
package app.listing;

import android.view.View;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ShopNavigator;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class BrandLayoutClickListener implements View.OnClickListener {
    final BrandListAdapter adapter;
    private final RelativeLayout layout;
    /**
     * Index into the adapter's full items list, already shifted by six in
     * BrandListAdapter.getView, not the visible row.
     */
    private final int position;

    BrandLayoutClickListener(BrandListAdapter adapter, RelativeLayout layout, int position) {
        this.adapter = adapter;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewAnimator.animateClick(layout, 0.9F);
        ShopNavigator.openShop(position, adapter.context, HomeStoreActivity.class, "HOMESHOP", adapter.items, null);
    }
}
