/*
 * Click handler for a brand row's "more" text: it runs ViewAnimator.animateClick on that view,
 * then opens the same shop as a row tap through ShopNavigator.openShop, with the stored index, the
 * adapter's context and full list, HomeStoreActivity and "HOMESHOP".
 */
package app.listing;

import android.view.View;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ShopNavigator;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class BrandMoreClickListener implements View.OnClickListener {
    final BrandListAdapter adapter;
    private final TextView moreView;
    private final int position;

    BrandMoreClickListener(BrandListAdapter adapter, TextView view, int position) {
        this.adapter = adapter;
        this.moreView = view;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewAnimator.animateClick(moreView, 0.9F);
        ShopNavigator.openShop(position, adapter.context, HomeStoreActivity.class, "HOMESHOP", adapter.items, null);
    }
}
