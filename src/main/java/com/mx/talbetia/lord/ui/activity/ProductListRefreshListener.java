/*
 * Reloads the first page when the user pulls to refresh, choosing the request by the activity's
 * listType; each reload here passes true as the flag argument, where ProductListScrollListener
 * passes false for later pages.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.branenix.R;

class ProductListRefreshListener implements NewPullToRefreshView.OnRefreshListener
{
	final ProductListActivity	activity;

	ProductListRefreshListener(ProductListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh(NewPullToRefreshView view)
	{
		// Shop list types reload only with a non-null, non-empty homeShopId; the two store types
		// reset the title and call loadProducts with start id "0", type "2" for new goods and "1"
		// for discounted goods. Any other listType does nothing.
		if (this.activity.listType.equals("MallType") || this.activity.listType.equals("HOMESHOP"))
		{
			if ((this.activity.homeShopId != null) && (this.activity.homeShopId.length() != 0))
			{
				this.activity.loadHomeShopProducts(this.activity.container, this.activity, "", "", null, true,
						this.activity.homeShopId);
			}
		}
		else
		{
			if (this.activity.listType.equals("store_new_product"))
			{
				// 新品列表
				this.activity.titleText.setText(this.activity.getResources().getString(R.string.the_latest_goods));
				this.activity.loadProducts(this.activity, "0", "", "2", "store_GLIST", null, true);
			}
			else if (this.activity.listType.equals("store_discount_product"))
			{
				// 优惠商品
				this.activity.titleText.setText(this.activity.getResources().getString(R.string.preferential_goods));
				this.activity.loadProducts(this.activity, "0", "", "1", "store_GLIST", null, true);
			}
		}
	}
}
