/*
 * Pull-to-refresh handler. When no load is running, it sets isLoading, reloads the goods list with
 * an empty bid and the refresh flag, and reloads the top news with true.
 */
package com.mx.talbetia.lord.ui.activity;

import app.config.AppConstants;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

class PanicBuyingRefreshListener implements NewPullToRefreshView.OnRefreshListener {
    final PanicBuyingActivity activity;
    PanicBuyingRefreshListener(PanicBuyingActivity paramPanicBuyingActivity) { activity=paramPanicBuyingActivity; }
    @Override
    public void onRefresh(NewPullToRefreshView paramNewPullToRefreshView) {
        if (!activity.isLoading) {
            activity.isLoading = true;
            activity.loadGoodsList("", AppConstants.mid, "", "", null, true);
            activity.loadTopNews(true);
        }
    }
}
