/*
 * Pull-to-refresh handler that reloads the first page with sign true, but only once a shop list
 * exists; it does not check isLoading.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import app.config.AppState;

class BrandRefreshListener implements NewPullToRefreshView.OnRefreshListener {

	BrandRefreshListener(BrandFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onRefresh(NewPullToRefreshView refreshView) {
		if (AppState.brandShops != null) {
			owner.isLoading = true;
			owner.requestShopList("0", "", "", null, true);					
		}
	}

	final BrandFragment owner;

}
