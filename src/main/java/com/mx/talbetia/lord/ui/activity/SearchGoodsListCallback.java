/*
 * Handles the end of a goods search for CommonGoodsListActivity. Both outcomes clear isLoading and
 * hide the loader, then show results from AppState.searchResults or mark the end of the data.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.branenix.R;

import app.config.AppState;
import app.listing.StoreCollectionAdapter;
import app.task2.SearchListTask;
import app.task.TaskListener;

class SearchGoodsListCallback implements TaskListener {
	SearchGoodsListCallback(CommonGoodsListActivity activity, SearchListTask response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		activity.isLoading = false;
		activity.loadingView.setVisibility(View.GONE);
		if (response.resultCode == 1000) {
			// The first reply creates the adapter. Later replies only refresh it and scroll by 90
			// pixels to reveal the new rows.
			if (activity.goodsAdapter == null) {
				activity.goodsAdapter = new StoreCollectionAdapter(activity, AppState.searchResults);
				activity.listView.setAdapter(activity.goodsAdapter);
			} else {
				activity.goodsAdapter.notifyDataSetChanged();
				activity.listView.smoothScrollBy(90, 500);
			}
		} else if (response.resultCode == 1001) {
			// Code 1001 stops further loading and shows the no-more view; the empty view appears
			// only when no results were ever loaded.
			activity.canLoadMore = false;
			Toast.makeText(activity, activity.getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
			if (AppState.searchResults == null)
				activity.emptyView.setVisibility(View.VISIBLE);
			activity.noMoreView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
		activity.isLoading = false;
		activity.loadingView.setVisibility(View.GONE);
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
		// A failure keeps the existing results and leaves canLoadMore unchanged, so a later scroll
		// can retry.
		if (AppState.searchResults == null)
			activity.emptyView.setVisibility(View.VISIBLE);
	}

	final CommonGoodsListActivity activity;
	private final SearchListTask response;
}
