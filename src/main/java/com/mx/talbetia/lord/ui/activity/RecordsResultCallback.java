/*
 * Updates the records list screen after a records fetch, whether it came from a pull or from
 * scrolling to the end. The rows live in the shared AppState.recordList. The adapter is built on
 * it once, and later results only notify that adapter. On code 1000 it shows either the list or
 * the empty layout based on the row count and allows more loads. Any other code stops further
 * loads and shows the no-goods text.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.branenix.R;

import app.config.AppState;
import app.listing.PanicBuyingAdapter;
import app.task.TaskListener;
import app.task2.GetIRListTask;

class RecordsResultCallback implements TaskListener {

    final IndianaRecordsListActivity activity;
    private final GetIRListTask result;
    private final String direction;

    RecordsResultCallback(IndianaRecordsListActivity activity, GetIRListTask result, String direction) {
        this.activity = activity;
        this.result = result;
        this.direction = direction;
    }

    @Override
    public void onSuccess() {
        this.activity.refreshView.onRefreshComplete();
        // loading is cleared first, so the refresh and scroll listeners may start another fetch
        // from this point.
        this.activity.loading = false;

        if (this.result.resultCode == 1000) {
            if (AppState.recordList.size() == 0) {
                this.activity.noDataLayout.setVisibility(View.VISIBLE);
                this.activity.refreshView.setVisibility(View.GONE);
            } else {
                this.activity.noDataLayout.setVisibility(View.GONE);
                this.activity.refreshView.setVisibility(View.VISIBLE);
            }
            this.activity.canLoadMore = true;
            this.activity.noGoodsText.setVisibility(View.GONE);

            if (this.activity.recordsAdapter == null) {
                this.activity.recordsAdapter = new PanicBuyingAdapter(this.activity, AppState.recordList, this.activity.uiHandler);
                this.activity.recordsListView.setAdapter(this.activity.recordsAdapter);
            } else {
                this.activity.recordsAdapter.notifyDataSetChanged();
            }

        } else {
            // direction must be non-null. The scroll fetch passes "DOWN" and the pull passes "".
            // So a non-1000 page at the end keeps the existing rows visible, while a non-1000 pull
            // shows the empty layout.
            if (this.direction.equals("DOWN")) {
                this.activity.noDataLayout.setVisibility(View.GONE);
                this.activity.refreshView.setVisibility(View.VISIBLE);
            } else {
                this.activity.noDataLayout.setVisibility(View.VISIBLE);
                this.activity.refreshView.setVisibility(View.GONE);
            }
            // With canLoadMore false, RecordsScrollListener requests no further pages until a 1000
            // result sets it again.
            this.activity.canLoadMore = false;
            this.activity.noGoodsText.setVisibility(View.VISIBLE);
        }
        // The loading footer shown by RecordsScrollListener is hidden whatever the result code.
        this.activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        this.activity.refreshView.onRefreshComplete();
        this.activity.noDataLayout.setVisibility(View.VISIBLE);
        this.activity.refreshView.setVisibility(View.GONE);
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.noGoodsText.setVisibility(View.VISIBLE);
        this.activity.canLoadMore = false;
        this.activity.loading = false;
    }
}
