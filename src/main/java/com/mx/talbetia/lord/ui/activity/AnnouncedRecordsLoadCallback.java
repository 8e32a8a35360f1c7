/*
 * Applies the result of an announced-records page load to the list activity. It clears the loading
 * flag, sets hasMore and switches between the empty-data layout and the flip view. A non-empty
 * page goes through populateItems and then either installs a new pager adapter or refreshes the
 * existing one, depending on append. Failure shows a toast and the empty layout.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.branenix.R;
import app.task.TaskListener;
import app.task2.GetIRListTask;

class AnnouncedRecordsLoadCallback implements TaskListener {
	final IRecordsAnnouncedListActivity activity;
	private final GetIRListTask response;
	private final boolean append;
	private final String direction;

	AnnouncedRecordsLoadCallback(IRecordsAnnouncedListActivity activity, GetIRListTask response, boolean append, String direction) {
		this.activity = activity;
		this.response = response;
		this.append = append;
		this.direction = direction;
	}
	
	@Override
	public void onSuccess() {
    	
    	// Cleared before any branch so another page can be requested whatever the result.
    	activity.loadingMore = false;
		if (response.resultCode == 1000) {
			if (response.resultList != null && response.resultList.size() != 0) {
				activity.hasMore = true;
				
				activity.noDataLayout.setVisibility(View.GONE);
	    		activity.flipView.setVisibility(View.VISIBLE);
				activity.populateItems(response.resultList);
				
				// A fresh load builds a new adapter over pageViews; appending reuses the adapter,
				// so it must already exist from an earlier non-append load.
				if (!append) {
					activity.pagerAdapter = activity.new PanicPagerAdapter(activity.pageViews);
					activity.flipView.setAdapter(activity.pagerAdapter);
				}
				else {
					activity.pagerAdapter.setPageViews(activity.pageViews);
					activity.pagerAdapter.notifyDataSetChanged();
				}
			}
			else {
				activity.hasMore = false;
				
				activity.noDataLayout.setVisibility(View.VISIBLE);
	    		activity.flipView.setVisibility(View.GONE);
			}
		}
		else {
			activity.hasMore = false;
			
			// On an error code a "DOWN" load keeps the pages already shown visible, while any
			// other direction shows the empty layout.
			if (direction.equals("DOWN")) {
				activity.noDataLayout.setVisibility(View.GONE);
	    		activity.flipView.setVisibility(View.VISIBLE);
			}
			else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
	    		activity.flipView.setVisibility(View.GONE);
			}
		}
    }
    
    @Override
    public void onFailure() {
    	activity.noDataLayout.setVisibility(View.VISIBLE);
	    activity.flipView.setVisibility(View.GONE);
    	Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    	activity.hasMore = false;
		activity.loadingMore = false;
    }
    
}
