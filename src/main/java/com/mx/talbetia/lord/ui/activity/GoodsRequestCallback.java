/*
 * Receives the outcome of one GoodsListTask started by AllGoodsFragment.requestGoods and writes
 * straight into that fragment's fields. For a "GLIST" request, either outcome stops the
 * pull-to-refresh animation, clears isLoading and hides the loading row. It then creates the
 * adapter over AppState.storeGoods on first use, or notifies the existing one. On success,
 * task.resultCode then decides hasMore and whether the empty text shows.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.config.AppState;
import app.listing.ProductListAdapter;
import app.task.TaskListener;
import app.task3.GoodsListTask;
import com.mx.branenix.R;

/**
 * Handles list responses. onSuccess applies results and onFailure handles failure. Only "GLIST"
 * requests change the UI.
 */
class GoodsRequestCallback implements TaskListener {
    final AllGoodsFragment fragment;
    private final Context context;
    private final GoodsListTask task;
    private final String requestName;
    /**
     * True when the request came from a pull-down refresh rather than the first load or paging.
     */
    private final boolean refresh;

    GoodsRequestCallback(AllGoodsFragment allGoodsFragment, String requestName, Context context, GoodsListTask task, boolean refresh) {
        this.fragment = allGoodsFragment;
        this.requestName = requestName;
        this.context = context;
        this.task = task;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess() {
        if (this.requestName.equals("GLIST")) {
            this.fragment.refreshView.onRefreshComplete();
            this.fragment.isLoading = false;
            this.fragment.loadingLayout.setVisibility(View.GONE);
            if (this.fragment.adapter == null) {
                // The adapter wraps AppState.storeGoods itself, so later pages reach the list
                // through notifyDataSetChanged.
                this.fragment.adapter = new ProductListAdapter(this.context, AppState.storeGoods, "StoreActivity");
                this.fragment.listView.setAdapter(this.fragment.adapter);
            } else {
                this.fragment.adapter.notifyDataSetChanged();
            }
        }
        // With code 1000 the list size decides: a null or empty list stops paging and shows the
        // empty text, otherwise paging stays on. Code 1001 always stops paging. Any other code
        // leaves hasMore and the footer as they were.
        if (this.task.resultCode == 1000) {
            if (this.requestName.equals("GLIST")) {
                if (this.refresh) {
                    this.fragment.hasMore = true;
                    this.fragment.emptyView.setVisibility(View.GONE);
                }
                if (AppState.storeGoods == null || AppState.storeGoods.size() == 0) {
                    this.fragment.hasMore = false;
                    this.fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    this.fragment.hasMore = true;
                    this.fragment.emptyView.setVisibility(View.GONE);
                }
            }
        } else if (this.task.resultCode == 1001) {
            if (this.requestName.equals("GLIST")) {
                this.fragment.hasMore = false;
                this.fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure() {
        // The toast shows for any request name. The list view still gets an adapter over whatever
        // AppState.storeGoods holds.
        Toast.makeText(this.context, this.fragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        if (this.requestName.equals("GLIST")) {
            this.fragment.refreshView.onRefreshComplete();
            this.fragment.loadingLayout.setVisibility(View.GONE);
            this.fragment.isLoading = false;
            if (this.fragment.adapter == null) {
                this.fragment.adapter = new ProductListAdapter(this.context, AppState.storeGoods, "StoreActivity");
                this.fragment.listView.setAdapter(this.fragment.adapter);
                // A new adapter already reads the current list, so no notify is needed.
                return;
            }
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
