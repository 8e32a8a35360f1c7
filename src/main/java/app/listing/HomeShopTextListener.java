/*
 * Does the same navigation as the layout listener, attached to a row's TextView instead. It
 * animates the label, then passes the position, the adapter's items and HOMESHOP to ShopNavigator
 * for HomeStoreActivity.
 */
package app.listing;

import android.view.View;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.lord.ui.view.ShopNavigator;

class HomeShopTextListener implements View.OnClickListener {
	final CollectionAdapter owner;
	
	private final int position;
	private final TextView label;

	HomeShopTextListener(CollectionAdapter collectionAdapter, TextView label, int position) {
		owner = collectionAdapter;
		this.label = label;
		this.position = position;
	}

	public void onClick(View v) {
		ViewAnimator.animateClick(label, 0.9f);
		ShopNavigator.openShop(position, owner.context, HomeStoreActivity.class, "HOMESHOP", owner.items, null);
	}	
}
