/*
 * Loads the next page when the list comes to rest with its last row, the footer, in view. A stop
 * while nothing is cached, paging has ended or a load is running only shows the empty text.
 * Otherwise it marks a load running, shows the loading row and requests "DOWN" from the last
 * cached item's id.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import app.config.AppState;

class GoodsScrollListener implements AbsListView.OnScrollListener {
    final AllGoodsFragment fragment;

    GoodsScrollListener(AllGoodsFragment allGoodsFragment) {
        this.fragment = allGoodsFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is SCROLL_STATE_IDLE, so this runs once per stop rather than on every scroll frame.
        if (scrollState == 0) {
            // Reached the footer: load the page after the last item
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if (AppState.storeGoods == null || !this.fragment.hasMore || this.fragment.isLoading) {
                    this.fragment.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                this.fragment.isLoading = true;
                this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                // Scrolls 90 pixels over 500 ms so the loading row that was just made visible
                // moves into view.
                this.fragment.listView.smoothScrollBy(90, 500);
                // The chained checks stop before toString is called on a missing item, an empty
                // map or an absent or empty id.
                if (!(AppState.storeGoods.size() == 0 || AppState.storeGoods.get(AppState.storeGoods.size() - 1) == null || AppState.storeGoods.get(AppState.storeGoods.size() - 1).size() == 0 || AppState.storeGoods.get(AppState.storeGoods.size() - 1).get("id") == null || AppState.storeGoods.get(AppState.storeGoods.size() - 1).get("id").equals(""))) {
                    this.fragment.requestGoods(this.fragment.context, AppState.storeGoods.get(AppState.storeGoods.size() - 1).get("id").toString(), "DOWN", "GLIST", null, false);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
