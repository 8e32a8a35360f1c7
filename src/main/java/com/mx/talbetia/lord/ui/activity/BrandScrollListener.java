/*
 * Requests the next page of shops when the list comes to rest with its last row, the footer, in
 * view.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import app.config.AppState;

class BrandScrollListener implements android.widget.AbsListView.OnScrollListener {

	BrandScrollListener(BrandFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// A page is requested only when a list is loaded, hasMore is true and no request is
			// running. isLoading is set first, so repeated idle events send no duplicate.
			if (AppState.brandShops != null && (owner.hasMore == true) && (owner.isLoading == false)) {
				owner.isLoading = true;
				owner.loadingLayout.setVisibility(View.VISIBLE);
				owner.shopListView.smoothScrollBy(90, 500);
				// The next page is keyed by the last shop's uid with action DOWN. If that uid is
				// missing, no request is sent, and isLoading stays true with the loader shown
				// until a refresh completes.
				if (AppState.brandShops.size() != 0 && AppState.brandShops.get(AppState.brandShops.size() - 1) != null
						&& AppState.brandShops.get(AppState.brandShops.size() - 1).size() != 0
						&& AppState.brandShops.get(AppState.brandShops.size() - 1).get("uid") != null
						&& !AppState.brandShops.get(AppState.brandShops.size() - 1).get("uid").equals("")) {
					owner.requestShopList("0", AppState.brandShops
							.get(AppState.brandShops.size() - 1).get("uid").toString(),
							"DOWN", null, false);
				}
			}
		}
	}

	final BrandFragment owner;
}
