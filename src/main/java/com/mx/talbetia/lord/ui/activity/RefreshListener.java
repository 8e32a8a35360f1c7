package com.mx.talbetia.lord.ui.activity;

import app.config.AppState;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

/**
 * A pull-to-refresh reloads only the sections that already hold data, and sets each section's busy
 * flag first.
 */
class RefreshListener implements NewPullToRefreshView.OnRefreshListener{

	@Override
	public void onRefresh(NewPullToRefreshView view) {
		if (activity.shopList != null) {
			activity.shopsLoaded = true;
			activity.loadShops("1",null, true);
		}
		if (AppState.earlyBuyItems != null) {
			activity.earlyBuyLoaded = true;
			activity.loadEarlyBuy(null, true);
		}
		if (activity.productList != null) {
			activity.mallTypesLoaded = true;
			activity.loadMallTypes("",null, true);
		}
		if (AppState.homeGoods != null) {
			activity.goodsLoaded = true;
			// Goods restart from the first page; pageIndex holds that page, so the scroll listener
			// asks for page 2 next.
			activity.pageIndex = 1;
			activity.loadGoods(1, null, true);
		}
	}
	
	final HomeFragment activity;
	RefreshListener(HomeFragment activity){
		this.activity = activity;
	}
}
