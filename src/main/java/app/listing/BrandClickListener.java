/*
 * Row click handler for StoreCollectionAdapter. It animates the row layout and hands the row
 * position, the adapter's context and its whole item list to ShopNavigator.openShop, targeting
 * HomeStoreActivity with the tag "HOMESHOP".
 */
package app.listing;

import android.view.View;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ShopNavigator;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class BrandClickListener implements View.OnClickListener
{
	private final int position;
    private final RelativeLayout layout;
	final StoreCollectionAdapter outerAdapter;

	BrandClickListener(StoreCollectionAdapter adapter, RelativeLayout layout, int position)
	{
	    this.outerAdapter = adapter;
		this.layout = layout;
		this.position = position;
	}

	public void onClick(View view)
	{
		// Apart from the animated view, this is the same call that MoreClickListener makes, so
		// both targets of a row open the same shop.
		ViewAnimator.animateClick(this.layout, 0.9F);
		ShopNavigator.openShop(this.position, this.outerAdapter.context, HomeStoreActivity.class, "HOMESHOP", this.outerAdapter.items, null);
  	}
}
