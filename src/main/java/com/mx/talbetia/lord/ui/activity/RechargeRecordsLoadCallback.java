/*
 * Applies a recharge-record page load to the list activity. Both outcomes end the pull-to-refresh
 * animation, clear the loading flag and hide the loading layout. Success shows the list or the
 * empty layout, depending on the shared record list, and binds or refreshes the adapter. An error
 * code or a failure sets hasMore false and shows the no-goods view.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.branenix.R;
import app.config.AppState;
import app.listing.RechargeRecordAdapter;
import app.task.TaskListener;
import app.task2.GetIRListTask;

class RechargeRecordsLoadCallback implements TaskListener {
	final IRechargeRecordListActivity activity;
	private final GetIRListTask response;
	private final String direction;

	RechargeRecordsLoadCallback(IRechargeRecordListActivity activity, GetIRListTask response, String direction) {
		this.activity = activity;
		this.response = response;
		this.direction = direction;
	}
	
    @Override
    public void onSuccess() {
    	
    	// Ending the refresh and clearing loading first lets the refresh and scroll listeners,
    	// which both check loading, start another request.
    	activity.refreshView.onRefreshComplete(); 
    	activity.loading = false;
		
    	if (response.resultCode == 1000) {
    		
    		// Emptiness is judged from the shared AppState.recordList, not from the response
    		// itself.
    		if (AppState.recordList.size() == 0) {
    			activity.noDataLayout.setVisibility(View.VISIBLE);
    			activity.refreshView.setVisibility(View.GONE);
    		}
    		else {
    			activity.noDataLayout.setVisibility(View.GONE);
    			activity.refreshView.setVisibility(View.VISIBLE);
    		}
    		
    		// hasMore is set true for every 1000 response, including one that added no records;
    		// only the error and failure paths set it false.
    		activity.hasMore = true;
    		activity.noGoodsView.setVisibility(View.GONE);
    		
			// The adapter is created once and later loads only notify it, which relies on
			// recordList being the same list object.
			if (activity.recordAdapter == null) {
				activity.recordAdapter = new RechargeRecordAdapter(activity, AppState.recordList);
				activity.goodsList.setAdapter(activity.recordAdapter);
			}
			else {
				activity.recordAdapter.notifyDataSetChanged();
			}
    	}
    	else {
    		
    		// On an error code a "DOWN" load keeps the records already shown visible, while any
    		// other direction shows the empty layout.
    		if (direction.equals("DOWN")) {
    			activity.noDataLayout.setVisibility(View.GONE);
    			activity.refreshView.setVisibility(View.VISIBLE);
    		}
    		else {
    			activity.noDataLayout.setVisibility(View.VISIBLE);
    			activity.refreshView.setVisibility(View.GONE);
    		}
    		
    		activity.hasMore = false;
    		activity.noGoodsView.setVisibility(View.VISIBLE);
    	}
    	
    	// 隐藏数据加载状态框
    	activity.loadingLayout.setVisibility(View.GONE);
    }
    
    @Override
    public void onFailure() {
    	activity.refreshView.onRefreshComplete(); 
    	Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    
    	activity.noDataLayout.setVisibility(View.VISIBLE);
    	activity.refreshView.setVisibility(View.GONE);
    	
    	// 隐藏数据加载状态框
		activity.loadingLayout.setVisibility(View.GONE);
		
		// Failure shows the empty layout and the no-goods view whatever the direction.
		activity.noGoodsView.setVisibility(View.VISIBLE);
    	activity.hasMore = false;
		activity.loading = false;
    }
    
}
