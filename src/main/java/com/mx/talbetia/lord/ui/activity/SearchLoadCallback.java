/*
 * Handles the end of one search page load for the goods list activity, reading the result code
 * from the task that made the request. Both outcomes clear isLoading and hide the loading view
 * before anything else. Code 1000 shows the shared AppState.searchResults list, and code 1001
 * marks the end of the data. Any other code on success changes nothing more.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import app.config.AppState;
import app.listing.ProductListAdapter;
import app.task2.SearchListTask;
import app.task.TaskListener;

import com.mx.branenix.R;

/**
 * 搜索列表加载回调
 *
 */
class SearchLoadCallback implements TaskListener {
    final CommonGoodsListActivity activity;
    private final SearchListTask searchResult;

    SearchLoadCallback(CommonGoodsListActivity activity, SearchListTask searchResult) {
        this.activity = activity;
        this.searchResult = searchResult;
    }

    @Override
    public void onSuccess() {
        activity.isLoading = false;
        activity.loadingView.setVisibility(View.GONE);
        if (searchResult.resultCode == 1000) {
            // The first successful page creates the adapter over AppState.searchResults. Later
            // pages only notify the existing adapter, which wraps the same shared list.
            if (activity.adapter == null) {
                activity.adapter = new ProductListAdapter(activity, AppState.searchResults, "SearchActivity");
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
                // Scrolls the list 90 pixels over 500 ms after the refresh.
                activity.listView.smoothScrollBy(90, 500);
            }
        } else if (searchResult.resultCode == 1001) {
            // Code 1001 disables further loading and shows the no-more footer. The empty view
            // appears only when nothing has ever been loaded.
            activity.canLoadMore = false;
            Toast.makeText(activity, activity.getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
            if (AppState.searchResults == null) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
            activity.noMoreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        activity.isLoading = false;
        activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        // The empty view appears only if no results exist yet, so rows from earlier pages stay
        // visible after a failed page.
        if (AppState.searchResults == null) {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

}
