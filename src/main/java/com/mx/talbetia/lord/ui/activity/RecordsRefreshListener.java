/*
 * Pull-to-refresh handler for the records list. Unless a load is already running, it sets the
 * loading flag and fetches with an empty id, an empty direction and true as the last argument.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import app.config.AppConstants;

class RecordsRefreshListener implements NewPullToRefreshView.OnRefreshListener {

    final IndianaRecordsListActivity activity;

    RecordsRefreshListener(IndianaRecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(NewPullToRefreshView view) {
        if (this.activity.loading) {
            return;
        }
        // RecordsResultCallback clears loading, so any pull that arrives before it does is
        // ignored.
        this.activity.loading = true;
        this.activity.fetchOrders("", AppConstants.mid,
                this.activity.token, this.activity.orderStatus, "", "", null, true);
        return;
    }
}
