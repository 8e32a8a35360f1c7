/*
 * Starts loading the next page of a goods search when the list comes to rest on its bottom row. It
 * reads the shared AppState.searchResults list and the activity's canLoadMore, isLoading and from
 * fields. Before calling loadGoods it sets isLoading, and it passes the last result's id as the
 * paging anchor with the direction "DOWN".
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import app.config.AppState;

class CommonGoodsScrollListener implements AbsListView.OnScrollListener
{
	final CommonGoodsListActivity	activity;

	CommonGoodsScrollListener(CommonGoodsListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Example: with 20 rows getCount() is 20, so this passes only when scrolling has stopped
		// and row 19 is the last visible one.
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) && (AppState.searchResults != null))
		{
			if (this.activity.canLoadMore)
			{
				if (!this.activity.isLoading)
				{
					if (this.activity.from == 1)
					{
						if (AppState.searchResults.size() != 0)
						{
							if (AppState.searchResults.get(AppState.searchResults.size() - 1) != null)
							{
								if (AppState.searchResults.get(AppState.searchResults.size() - 1).size() != 0)
								{
									if (!AppState.searchResults.get(AppState.searchResults.size() - 1)
											.equals(""))
									{
										this.activity.loadingView.setVisibility(View.VISIBLE);
										this.activity.listView.smoothScrollBy(90, 500);
										this.activity.isLoading = true;
										this.activity.loadGoods(AppState.searchResults.get(AppState.searchResults.size() - 1)
												.get("id").toString(), this.activity.keyword, "DOWN", null, null);
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
