/*
 * Loads the next page of records when the list comes to rest with its last row visible. It sends
 * the id of the last row in AppState.recordList as the starting point, with direction "DOWN". It
 * does this only when more pages are allowed, no load is running, and that id is present and
 * non-empty.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import app.config.AppConstants;
import app.config.AppState;

class RecordsScrollListener implements AbsListView.OnScrollListener {

    final IndianaRecordsListActivity activity;

    RecordsScrollListener(IndianaRecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scrollState of 0 is the idle state, so the check runs once scrolling stops, not on
        // every scroll step.
        if (scrollState == 0
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            if (AppState.recordList != null && activity.canLoadMore && !this.activity.loading) {
                if (AppState.recordList.size() == 0) {
                    return;
                }
                // Example: with three rows, the id of the row at index 2 is sent. A missing or
                // empty id leaves loading unset and starts nothing.
                if (AppState.recordList.get(AppState.recordList.size() - 1).get("id") != null  && !AppState.recordList.get(AppState.recordList.size() - 1).get("id").equals("")) {
                    this.activity.loading = true;
                    this.activity.loadingLayout.setVisibility(View.VISIBLE);
                    this.activity.fetchOrders(AppState.recordList.get(AppState.recordList.size() - 1).get("id").toString(), AppConstants.mid, this.activity.token, this.activity.orderStatus, "DOWN", null, null, false);
                }
            }
        }
    }
}
