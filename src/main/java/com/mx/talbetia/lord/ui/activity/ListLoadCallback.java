package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.branenix.R;

import app.config.AppState;
import app.listing.GoodsGridAdapter;
import app.task.TaskListener;
import app.task2.GetLatestGoodsTask;

/**
 * Handles each page of the home goods feed: ends the refresh, hides the loading footer and binds
 * the adapter to the shared AppState.homeGoods.
 */
class ListLoadCallback implements TaskListener {
	private final GetLatestGoodsTask task;
	ListLoadCallback(HomeFragment activity, GetLatestGoodsTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		// This runs before the result code is read, so the refresh header stops for every code.
		activity.pullToRefreshView.onRefreshComplete();
		// Clearing the flag lets the scroll listener or a refresh ask for the next page.
		activity.goodsLoaded = false;
		activity.loadingLayout.setVisibility(View.GONE);
		// bindAdapter runs before the code check. Rows already in homeGoods show even for codes
		// other than 1000 and 1001.
		bindAdapter();
		if (task.resultCode == 1000) {
			if (AppState.homeGoods == null || AppState.homeGoods.size() == 0) {
				activity.firstLoad = false;
				activity.noGoods.setVisibility(View.VISIBLE);
			} else {
				// firstLoad stays true while pages keep coming, so scrolling to the end loads more.
				activity.firstLoad = true;
				activity.noGoods.setVisibility(View.GONE);
			}
		} else if (task.resultCode == 1001) {
			// No further page: paging stops and the "no more goods" text is shown.
			activity.firstLoad = false;
			activity.noGoods.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
		// A failure also ends the refresh and rebinds, but leaves firstLoad and noGoods unchanged.
		Toast.makeText(activity.context, R.string.failure, Toast.LENGTH_SHORT).show();
		activity.pullToRefreshView.onRefreshComplete();
		activity.goodsLoaded = false;
		activity.loadingLayout.setVisibility(View.GONE);
		bindAdapter();
	}

	/**
	 * The adapter is created once over AppState.homeGoods, which the task then changes in
	 * place, and only refreshed afterwards.
	 */
	private void bindAdapter() {
		if (activity.dataAdapter == null) {
			// While homeGoods is null no adapter is made. A later call creates it once the list
			// exists.
			if (AppState.homeGoods != null) {
				activity.dataAdapter = new GoodsGridAdapter(activity.context, AppState.homeGoods);
				activity.goodsListView.setAdapter(activity.dataAdapter);
			}
		} else {
			activity.dataAdapter.notifyDataSetChanged();
		}
	}

	final HomeFragment activity;
}
