/*
 * Pages in more home goods when the list comes to rest at its last item. goodsLoaded is set before
 * loadGoods and blocks further requests until something clears it. pageIndex rises by one per
 * request, so after RefreshListener resets it to 1, the next page asked for is 2.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import app.config.AppState;

class InfiniteScrollListener
  implements AbsListView.OnScrollListener
{
  InfiniteScrollListener(HomeFragment paramHomeFragment)
  {
    this.activity = paramHomeFragment;
  }

  /**
   * Unused; paging depends only on scroll state changes.
   */
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // Loads the next page once scrolling stops at the last item
    if ((paramInt == 0) && (paramAbsListView.getLastVisiblePosition() == -1 + paramAbsListView.getCount()) && (AppState.homeGoods != null) && (this.activity.firstLoad) && (!this.activity.goodsLoaded))
    {
      this.activity.goodsLoaded = true;
      this.activity.loadingLayout.setVisibility(View.VISIBLE);
      HomeFragment localHomeFragment = this.activity;
      localHomeFragment.pageIndex = (1 + localHomeFragment.pageIndex);
      this.activity.loadGoods(this.activity.pageIndex, null, false);
    }
  }
  final HomeFragment activity;
}
