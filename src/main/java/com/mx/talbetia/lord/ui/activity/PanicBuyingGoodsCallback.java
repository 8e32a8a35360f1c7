/*
 * Updates the goods list screen after a list load. Both outcomes end the pull-to-refresh, clear
 * isLoading and hide loadingLayout. Success with code 1000 shows either the list or the empty
 * view, depending on the shared panicBuyGoods, and creates or refreshes the adapter. Other codes
 * and failures stop further paging through canRefresh and show the no-goods text.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import app.listing.PanicBuyAdapter;
import app.config.AppState;
import app.task.TaskListener;
import app.task2.VipGoodsListTask;
import com.mx.branenix.R;

class PanicBuyingGoodsCallback implements TaskListener {
    final PanicBuyingActivity activity;
    private final VipGoodsListTask response;
    private final String type;
    PanicBuyingGoodsCallback(PanicBuyingActivity paramPanicBuyingActivity, VipGoodsListTask paramVipGoodsListTask, String paramString) {
        activity=paramPanicBuyingActivity;
        response=paramVipGoodsListTask;
        type=paramString;
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        activity.refreshView.onRefreshComplete();
        activity.noDataLayout.setVisibility(View.VISIBLE);
        activity.refreshView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.noGoodsText.setVisibility(View.VISIBLE);
        activity.canRefresh = false;
        activity.isLoading = false;
    }

    @Override
    public void onSuccess() {
        activity.refreshView.onRefreshComplete();
        // isLoading is cleared on every success path, so the scroll and refresh listeners may
        // start another load.
        activity.isLoading = false;
        if (response.resultCode == 1000) {

            // Visibility follows the size of AppState.panicBuyGoods, not any field of the
            // response.
            if (AppState.panicBuyGoods.size() == 0) {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.refreshView.setVisibility(View.GONE);
            } else {
                activity.noDataLayout.setVisibility(View.GONE);
                activity.refreshView.setVisibility(View.VISIBLE);
            }

            activity.canRefresh = true;
            activity.noGoodsText.setVisibility(View.GONE);

            // The adapter is created on the first successful load; later loads only call
            // notifyDataSetChanged.
            if (activity.goodsAdapter == null) {
                activity.goodsAdapter = new PanicBuyAdapter(activity, AppState.panicBuyGoods);
                activity.goodsList.setAdapter(activity.goodsAdapter);
            } else {
                activity.goodsAdapter.notifyDataSetChanged();
            }

        } else {
            // A failed DOWN page keeps the already-loaded list visible; any other type falls back
            // to the empty view.
            if (type.equals("DOWN")) {
                activity.noDataLayout.setVisibility(View.GONE);
                activity.refreshView.setVisibility(View.VISIBLE);
            } else {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.refreshView.setVisibility(View.GONE);
            }

            activity.canRefresh = false;
            activity.noGoodsText.setVisibility(View.VISIBLE);
        }
        activity.loadingLayout.setVisibility(View.GONE);
    }

}
