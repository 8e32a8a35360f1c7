/*
 * Opens the home store screen when a row's layout is tapped. It animates the layout, then hands
 * the row position, the adapter's items and the HOMESHOP tag to ShopNavigator, with
 * HomeStoreActivity as the target.
 */
package app.listing;

import android.view.View;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.lord.ui.view.ShopNavigator;

class HomeShopLayoutListener implements View.OnClickListener {
	final CollectionAdapter owner;
	
	private final int position;
	private final RelativeLayout layout;

	HomeShopLayoutListener(CollectionAdapter collectionAdapter, RelativeLayout layout, int position) {
		owner = collectionAdapter;
		this.layout = layout;
		this.position = position;
	}

	public void onClick(View v) {
		ViewAnimator.animateClick(layout, 0.9f);
		ShopNavigator.openShop(position, owner.context, HomeStoreActivity.class, "HOMESHOP", owner.items, null);
	}	
}
