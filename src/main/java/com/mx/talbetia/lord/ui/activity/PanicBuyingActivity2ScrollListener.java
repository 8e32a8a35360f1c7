/*
 * Loads more goods when scrolling stops with the last row visible. If canRefresh allows it, no
 * load is running and the last shared panicBuyGoods entry has a bid, it marks loading, shows
 * loadingLayout and requests goods after that bid with "DOWN".
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import app.config.AppConstants;
import app.config.AppState;

class PanicBuyingActivity2ScrollListener implements OnScrollListener {
    final PanicBuyingActivity2 activity;
    PanicBuyingActivity2ScrollListener(PanicBuyingActivity2 paramPanicBuyingActivity2) { activity=paramPanicBuyingActivity2; }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int totalItemCount=view.getCount();
        int lastVisiblePositon = view.getLastVisiblePosition();

        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // Example: with 20 rows the last visible position must be 19; a fling that stops at an
            // earlier row triggers nothing.
            if (lastVisiblePositon == totalItemCount - 1) {

                if (AppState.panicBuyGoods != null && activity.canRefresh && !activity.isLoading
                        && AppState.panicBuyGoods.size()!=0
                        && AppState.panicBuyGoods.get(AppState.panicBuyGoods.size()-1).get("bid")!=null
                        && ! AppState.panicBuyGoods.get(AppState.panicBuyGoods.size()-1).get("bid").equals("")) {
                    // isLoading is set before the request so that later idle events cannot start a
                    // second one.
                    activity.isLoading = true;
                    activity.loadingLayout.setVisibility(View.VISIBLE);
                    activity.loadGoodsList(AppState.panicBuyGoods.get(AppState.panicBuyGoods.size()-1).get("bid").toString(), AppConstants.mid, "DOWN", null, null, false);
                }
            }
        }
    }

}
