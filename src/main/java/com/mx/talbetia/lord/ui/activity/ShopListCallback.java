/*
 * Receives the outcome of a StoreListTask started by BrandFragment.requestShopList. On both paths
 * it ends the pull-to-refresh, clears isLoading, hides the footer loader, and creates or refreshes
 * the adapter over AppState.brandShops. Only a success with code 1000 or 1001 touches hasMore, the
 * no-goods text and the header slots; other codes leave them as they were.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.branenix.R;

import app.config.AppState;
import app.listing.BrandListAdapter;
import app.task3.StoreListTask;
import app.task.TaskListener;

class ShopListCallback implements TaskListener {

	ShopListCallback(BrandFragment brandFrag, StoreListTask task) {
		owner = brandFrag;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		owner.pullToRefreshView.onRefreshComplete();
		owner.isLoading = false;
		owner.loadingLayout.setVisibility(View.GONE);
		// The adapter is created once over AppState.brandShops and later refreshed, so the task is
		// expected to change that same list in place.
		if (owner.shopAdapter == null) {
			owner.shopAdapter = new BrandListAdapter(owner.context, AppState.brandShops);
			owner.shopListView.setAdapter(owner.shopAdapter);
		} else {
			owner.shopAdapter.notifyDataSetChanged();
		}
		// hasMore follows the list as a whole: an empty list after code 1000 stops paging, and any
		// shop turns it back on.
		if (task.resultCode == 1000) {
			if (AppState.brandShops == null || AppState.brandShops.size() == 0) {
				owner.isLoading = false;
				owner.hasMore = false;
				owner.noGoodsText.setVisibility(View.VISIBLE);
			} else {
				owner.hasMore = true;
				owner.noGoodsText.setVisibility(View.GONE);
				// Only positions 0 to 5 feed the six header slots. With 4 shops, slots 5 and 6
				// keep whatever they showed before.
				for (int i = 0; i < AppState.brandShops.size(); i++){
					if (i == 6) {
						break;
					}
					if (i == 0) {
						owner.bindRecommended(i, owner.recommendedImage1, owner.recommendedName1, AppState.brandShops);
					} else if (i == 1) {
						owner.bindRecommended(i, owner.recommendedImage2, owner.recommendedName2, AppState.brandShops);
					} else if (i == 2) {
						owner.bindRecommended(i, owner.recommendedImage3, owner.recommendedName3, AppState.brandShops);
					} else if (i == 3) {
						owner.bindRecommended(i, owner.recommendedImage4, owner.recommendedName4, AppState.brandShops);
					} else if (i == 4) {
						owner.bindRecommended(i, owner.recommendedImage5, owner.recommendedName5, AppState.brandShops);
					} else if (i == 5) {
						owner.bindRecommended(i, owner.recommendedImage6, owner.recommendedName6, AppState.brandShops);
					}
				}
			}
		} else if (task.resultCode == 1001) {
			// Code 1001 ends paging and shows the no-goods text, while the slots stay unchanged.
			owner.isLoading = false;
			owner.hasMore = false;
			owner.noGoodsText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(owner.context, R.string.failure, Toast.LENGTH_SHORT).show();
		owner.pullToRefreshView.onRefreshComplete();
		owner.isLoading = false;
		owner.loadingLayout.setVisibility(View.GONE);
		if (owner.shopAdapter == null) {
			owner.shopAdapter = new BrandListAdapter(owner.context, AppState.brandShops);
			owner.shopListView.setAdapter(owner.shopAdapter);
		} else {
			owner.shopAdapter.notifyDataSetChanged();
		}
	}

	final BrandFragment owner;
	private final StoreListTask task;
}
