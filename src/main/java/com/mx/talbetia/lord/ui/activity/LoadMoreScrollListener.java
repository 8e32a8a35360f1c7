/*
 * Loads more of the new-goods list on the store home screen. When scrolling stops with the last
 * row visible, it asks the fragment for the next page after the id of the last loaded item. If no
 * page may be requested, it shows the no-more-goods text instead. onScroll does nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import app.config.AppState;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final StoreHomeFragment fragment;

    LoadMoreScrollListener(StoreHomeFragment adapter) {
        this.fragment = adapter;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView,
            int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onScrollStateChanged(
            AbsListView paramAbsListView, int paramInt) {
        // 0 is AbsListView's idle scroll state. Position getCount() - 1 is the last row, header
        // and footer rows included.
        if ((paramInt == 0) && (paramAbsListView.getLastVisiblePosition() == -1 + paramAbsListView.getCount())) {
            // Any failed condition, including a request already in progress, leads to the else
            // branch and shows noGoodsText.
            if ((AppState.storeNewGoods != null) && (this.fragment.hasNewGoods) && (!this.fragment.newGoodsRequested)) {
                this.fragment.newGoodsRequested = true;
                this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                // After the loading layout appears, the list is scrolled 90 pixels over 500 ms.
                this.fragment.storeHomeListView.smoothScrollBy(90, 500);
                // The cursor is the "id" of the last map in AppState.storeNewGoods, sent with
                // "DOWN" and "NEWGOOD". If that map has no id, no load starts, but
                // newGoodsRequested stays true and the loading layout stays shown.
                if ((AppState.storeNewGoods.size() != 0) && (AppState.storeNewGoods.get(-1 + AppState.storeNewGoods.size()) != null) && (AppState.storeNewGoods.get(-1 + AppState.storeNewGoods.size()).size() != 0) && (AppState.storeNewGoods.get(-1 + AppState.storeNewGoods.size()).get("id") != null) && (!AppState.storeNewGoods.get(-1 + AppState.storeNewGoods.size()).get("id").equals(""))) {
                    this.fragment.loadGoodsList(this.fragment.context, AppState.storeNewGoods.get(-1 + AppState.storeNewGoods.size()).get("id")
                            .toString(), "DOWN", "NEWGOOD", null, false);
                }
            } else {
                this.fragment.noGoodsText.setVisibility(View.VISIBLE);
            }
        }
    }
}
