/*
 * Updates the activity's list screen once a VipGoodsListTask finishes. Both outcomes end the
 * pull-to-refresh, clear isLoading and hide loadingLayout, then choose between the no-data layout
 * and the refresh view. After a 1000 result, the shared AppState.panicBuyGoods list feeds a
 * PanicBuyAdapter, and canRefresh becomes true only in that case, even when the list is empty.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import app.config.AppState;
import app.listing.PanicBuyAdapter;
import app.task.TaskListener;
import app.task2.VipGoodsListTask;

import com.mx.branenix.R;

// 抢拍列表加载的回调
class PanicBuyingLoadCallback implements TaskListener
{
	private final String			type;
	private final VipGoodsListTask	result;
	final PanicBuyingActivity2		activity;

	PanicBuyingLoadCallback(PanicBuyingActivity2 activity, VipGoodsListTask result, String type)
	{
		this.activity = activity;
		this.result = result;
		this.type = type;
	}

	@Override
	public void onFailure()
	{
		Toast.makeText(this.activity, this.activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
		this.activity.refreshView.onRefreshComplete();
		this.activity.noDataLayout.setVisibility(View.VISIBLE);
		this.activity.refreshView.setVisibility(View.GONE);
		this.activity.loadingLayout.setVisibility(View.GONE);
		this.activity.noGoodsText.setVisibility(View.VISIBLE);
		this.activity.canRefresh = false;
		this.activity.isLoading = false;
	}

	@Override
	public void onSuccess()
	{
		this.activity.refreshView.onRefreshComplete();
		this.activity.isLoading = false;
		if (this.result.resultCode == 1000)
		{
			if (AppState.panicBuyGoods.size() == 0)
			{
				this.activity.noDataLayout.setVisibility(View.VISIBLE);
				this.activity.refreshView.setVisibility(View.GONE);

			}
			else
			{
				this.activity.noDataLayout.setVisibility(View.GONE);
				this.activity.refreshView.setVisibility(View.VISIBLE);
			}
			this.activity.canRefresh = true;
			this.activity.noGoodsText.setVisibility(View.GONE);
			// Creates and attaches the adapter on the first 1000 load; after that, the same
			// adapter is only told that its data changed.
			if (this.activity.goodsAdapter == null)
			{
				this.activity.goodsAdapter = new PanicBuyAdapter(this.activity, AppState.panicBuyGoods);
				this.activity.goodsList.setAdapter(this.activity.goodsAdapter);
			}
			else
			{
				this.activity.goodsAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			// For any other code, a "DOWN" load keeps the existing list shown and hides the empty
			// layout, while any other type swaps the list for the empty layout; either way
			// canRefresh turns false.
			if (this.type.equals("DOWN"))
			{
				this.activity.noDataLayout.setVisibility(View.GONE);
				this.activity.refreshView.setVisibility(View.VISIBLE);
			}
			else
			{
				this.activity.noDataLayout.setVisibility(View.VISIBLE);
				this.activity.refreshView.setVisibility(View.GONE);
			}
			this.activity.canRefresh = false;
			this.activity.noGoodsText.setVisibility(View.VISIBLE);
		}
		this.activity.loadingLayout.setVisibility(View.GONE);
	}
}
