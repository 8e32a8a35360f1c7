/*
 * When scrolling stops on the last row, requests more goods after the bid of the last shared
 * panicBuyGoods entry, with "DOWN". This happens only if canRefresh allows paging, no load is
 * running, and that bid is non-null and non-empty.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import app.config.AppConstants;
import app.config.AppState;

class PanicBuyingScrollListener implements OnScrollListener {
    final PanicBuyingActivity activity;

    PanicBuyingScrollListener(PanicBuyingActivity paramPanicBuyingActivity) {
        activity=paramPanicBuyingActivity;
    }
    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int totalItemCount = view.getCount();
        int lastVisiblePositon = view.getLastVisiblePosition();
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // getLastVisiblePosition is zero-based, so with 15 rows the request fires only when
            // position 14 is visible.
            if (lastVisiblePositon == totalItemCount - 1) {
                if (AppState.panicBuyGoods != null
                        &&activity.canRefresh && !activity.isLoading
                        && AppState.panicBuyGoods.size()!=0
                        && AppState.panicBuyGoods.get(AppState.panicBuyGoods.size()-1).get("bid")!=null
                        && ! AppState.panicBuyGoods.get(AppState.panicBuyGoods.size()-1).get("bid").equals("")) {
                    // Setting isLoading and showing loadingLayout before the call blocks a second
                    // request until PanicBuyingGoodsCallback clears the flag.
                    activity.isLoading = true;
                    activity.loadingLayout.setVisibility(View.VISIBLE);
                    activity.loadGoodsList(AppState.panicBuyGoods.get(AppState.panicBuyGoods.size()-1).get("bid").toString(), AppConstants.mid, "DOWN", null, null, false);
                }
            }
        }
    }

}
