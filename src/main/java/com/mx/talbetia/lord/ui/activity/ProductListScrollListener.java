/*
 * Requests the next page of products when the list comes to rest on its last row. It shares
 * isLoading, canLoadMore and AppState.productList with ProductListLoadCallback and
 * ProductListSearchCallback, which clear isLoading and set canLoadMore when a load ends. The last
 * loaded product's id is the paging anchor, sent with "DOWN" and false, where
 * ProductListRefreshListener sends a first-page request.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import app.config.AppState;

class ProductListScrollListener implements AbsListView.OnScrollListener
{
	final ProductListActivity	activity;

	ProductListScrollListener(ProductListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Example: with 30 rows, only a stop where row 29 is the last visible one passes this
		// check.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount()
				- 1)
		{
			if (AppState.productList != null)
			{
				if (this.activity.canLoadMore)
				{
					if (!this.activity.isLoading)
					{
						// The flag is raised before any request goes out, so a second idle event
						// at the bottom cannot start an overlapping load.
						this.activity.isLoading = true;
						this.activity.loadingFooter.setVisibility(View.VISIBLE);
						this.activity.productListView.smoothScrollBy(90, 500);
						if ((AppState.productList.size() != 0) && (AppState.productList.get(AppState.productList.size() - 1) != null))
						{
							if (AppState.productList.get(AppState.productList.size() - 1).size() != 0)
							{
								if (AppState.productList.get(AppState.productList.size() - 1).get("id") != null
										&& !AppState.productList.get(AppState.productList.size() - 1).get("id").equals(""))
								{
									// Shop lists need a non-empty homeShopId; store lists use type
									// "2" for new goods and "1" for discounted goods, the same
									// values ProductListRefreshListener uses.
									if (this.activity.listType.equals("MallType") || this.activity.listType.equals("HOMESHOP"))
									{
										if ((this.activity.homeShopId != null)
												&& (this.activity.homeShopId.length() != 0))
										{
											this.activity.loadHomeShopProducts(this.activity.container, this.activity,
													AppState.productList.get(AppState.productList.size() - 1).get("id")
															.toString(), "DOWN", null, false, this.activity.homeShopId);
										}
									}

									else
									{
										if (this.activity.listType.equals("store_new_product"))
										{
											// 新品列表
											this.activity.loadProducts(this.activity,
													AppState.productList.get(AppState.productList.size() - 1).get("id")
															.toString(), "DOWN", "2", "store_GLIST", null, false);
										}
										else if (this.activity.listType.equals("store_discount_product"))
										{
											// 优惠商品
											this.activity.loadProducts(this.activity,
													AppState.productList.get(AppState.productList.size() - 1).get("id")
															.toString(), "DOWN", "1", "store_GLIST", null, false);
										}
									}

								}
							}
						}
					}
				}
			}
		}
	}
}
