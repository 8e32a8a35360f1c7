/*
 * Applies the outcome of a ProductListTask to ProductListActivity. Every outcome first ends the
 * pull-to-refresh, clears isLoading and hides the loading footer, which lets
 * ProductListScrollListener request pages again. A 1000 result reads the shared
 * AppState.productList to set canLoadMore and the empty layout, building a ProductListAdapter with
 * the stored type once and notifying it afterwards.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.config.AppState;
import app.listing.ProductListAdapter;
import app.task.TaskListener;
import app.task3.ProductListTask;

import com.mx.branenix.R;

class ProductListLoadCallback implements TaskListener
{
	private final ProductListTask	result;
	private final String			type;
	final ProductListActivity		activity;
	private final Context			context;

	ProductListLoadCallback(ProductListActivity activity, ProductListTask result, String type, Context context)
	{
		this.activity = activity;
		this.result = result;
		this.type = type;
		this.context = context;
	}

	@Override
	public void onFailure()
	{
		this.activity.refreshView.onRefreshComplete();
		this.activity.isLoading = false;
		this.activity.loadingFooter.setVisibility(View.GONE);
		Toast.makeText(this.context, this.activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess()
	{
		this.activity.refreshView.onRefreshComplete();
		this.activity.isLoading = false;
		this.activity.loadingFooter.setVisibility(View.GONE);
		if (this.result.resultCode == 1000)
		{
			// A null or empty list counts as no data, so canLoadMore turns false and the scroll
			// listener stops asking for further pages.
			if (AppState.productList == null || AppState.productList.size() == 0)
			{
				this.activity.canLoadMore = false;
				this.activity.noDataLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				this.activity.canLoadMore = true;
				this.activity.noDataLayout.setVisibility(View.GONE);
				if (this.activity.productAdapter == null)
				{
					this.activity.productAdapter = new ProductListAdapter(this.activity, AppState.productList, this.type);
					this.activity.productListView.setAdapter(this.activity.productAdapter);
				}
				else
				{
					this.activity.productAdapter.notifyDataSetChanged();
				}
			}
		}
		else if (this.result.resultCode == 1001)
		{
			this.activity.canLoadMore = false;
			this.activity.noDataLayout.setVisibility(View.VISIBLE);
		}
	}
}
