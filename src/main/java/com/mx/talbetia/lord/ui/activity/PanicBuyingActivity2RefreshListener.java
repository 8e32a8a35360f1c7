/*
 * Pull-to-refresh handler. Unless a load is already running, it sets isLoading and reloads the
 * goods list with an empty bid argument and the refresh flag set.
 */
package com.mx.talbetia.lord.ui.activity;

import app.config.AppConstants;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

class PanicBuyingActivity2RefreshListener implements NewPullToRefreshView.OnRefreshListener {

    final PanicBuyingActivity2 activity;
    PanicBuyingActivity2RefreshListener(PanicBuyingActivity2 paramPanicBuyingActivity2) {
        activity=paramPanicBuyingActivity2;
    }

    @Override
    public void onRefresh(NewPullToRefreshView view) {
        if (!activity.isLoading) {
            activity.isLoading = true;
            activity.loadGoodsList("", AppConstants.mid, "", "", null, true);
        }
    }

}
