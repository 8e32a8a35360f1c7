/*
 * Loads the next page of recharge records when the list stops scrolling with its last row visible.
 * The "id" of the last entry in AppState.recordList serves as the cursor; the activity is marked
 * as loading, the loading layout is shown and the request goes out with direction "DOWN".
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import app.config.AppConstants;
import app.config.AppState;

class RechargeRecordsScrollListener implements AbsListView.OnScrollListener {
	final IRechargeRecordListActivity activity;

	RechargeRecordsScrollListener(IRechargeRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		return;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
        // 当不滚动时
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            // 判断是否滚动到底部
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
            	
            	// 取最后一条记录的id，用于得到下一页的数据
            	if (AppState.recordList != null && activity.hasMore && !activity.loading && AppState.recordList.size() != 0) {
        			if (AppState.recordList.get(AppState.recordList.size() - 1).get("id") != null && !AppState.recordList.get(AppState.recordList.size() - 1).get("id").equals("")) {
        				activity.loading = true;
    					
    					// 显示数据加载状态框
    					activity.loadingLayout.setVisibility(View.VISIBLE);
    					
    					String swipeDirection = "DOWN";
        				
    					activity.loadMoneyLog(AppState.recordList.get(AppState.recordList.size() - 1).get("id").toString(), AppConstants.mid, swipeDirection, null, null, false);
        			}
            	}
            }
        }
	}
}
