/*
 * Pull-to-refresh handler for the recharge records list that reloads from the top unless a load is
 * already running. The loading flag is set before the request, so a second pull during the load is
 * ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import app.config.AppConstants;

class RechargeRecordsRefreshListener implements NewPullToRefreshView.OnRefreshListener {
	final IRechargeRecordListActivity activity;

	RechargeRecordsRefreshListener(IRechargeRecordListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(NewPullToRefreshView view) {
		if (!activity.loading) {
			activity.loading = true;
			// 此处为顶部刷新
			String noUid = "";
			String swipeDirection = "";
			activity.loadMoneyLog(noUid, AppConstants.mid, swipeDirection, "", null, true);
		}
	}
}
