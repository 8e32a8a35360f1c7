/*
 * Click handler for a store row's "more" label. It animates the label and calls
 * ShopNavigator.openShop with the same arguments BrandClickListener uses for the whole row.
 */
package app.listing;

import android.view.View;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ShopNavigator;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class MoreClickListener implements View.OnClickListener
{
	private final int position;
	private final TextView moreButton;
	final StoreCollectionAdapter outerAdapter;

	MoreClickListener(StoreCollectionAdapter adapter, TextView moreButton, int position)
	{
	    this.outerAdapter = adapter;
		this.moreButton = moreButton;
		this.position = position;
	}

	public void onClick(View view)
	{
		// The label, not the row layout, is animated, so the feedback appears on the control that
		// was tapped.
		ViewAnimator.animateClick(this.moreButton, 0.9F);
		ShopNavigator.openShop(this.position, this.outerAdapter.context, HomeStoreActivity.class, "HOMESHOP", this.outerAdapter.items, null);
  	}
}
