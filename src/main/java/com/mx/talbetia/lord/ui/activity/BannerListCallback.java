/*
 * Binds a banner response to the home fragment's five hot-market slots, each slot being a name
 * view, a description view and an image view that go to bindItem with the entry's index. Result
 * code 1000 with results binds up to five entries, while 1000 with null or empty results, or 1001,
 * clears mallTypesLoaded.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.branenix.R;

import app.task.TaskListener;
import app.task3.BannerResponse;

/**
 * Fills the five hot-market slots of the home fragment from a banner response. onSuccess does the
 * binding and onFailure only reports failure.
 */
class BannerListCallback implements TaskListener{
	private final BannerResponse response;
	BannerListCallback(HomeFragment activity, BannerResponse paramGetBannerListTask) {
		this.activity = activity;
		this.response = paramGetBannerListTask;
	}

	@Override
	public void onSuccess() {
		// Assigned before the result code is checked, so productList takes the response's results
		// even on a code other than 1000.
		activity.productList = response.results;
		if (response.resultCode == 1000) {
			if (activity.productList != null
					&& activity.productList.size() != 0) {
				// Only the first five entries have a slot in the layout
				for (int i = 0; i < activity.productList.size() && i != 5; i++) {
					// Index 0 goes to slot 1 and index 4 to slot 5, so seven results bind indices
					// 0 to 4 and leave 5 and 6 unshown.
					if (i == 0) {
						activity.bindItem(i, activity.hotMarketLayChildName1,
								activity.hotMarketLayChildDescribe1,
								activity.hotMarketLayChildLog1,
								activity.productList);
					} else if (i == 1) {
						activity.bindItem(i, activity.hotMarketLayChildName2,
								activity.hotMarketLayChildDescribe2,
								activity.hotMarketLayChildLog2,
								activity.productList);
					} else if (i == 2) {
						activity.bindItem(i, activity.hotMarketLayChildName3,
								activity.hotMarketLayChildDescribe3,
								activity.hotMarketLayChildLog3,
								activity.productList);
					} else if (i == 3) {
						activity.bindItem(i, activity.hotMarketLayChildName4,
								activity.hotMarketLayChildDescribe4,
								activity.hotMarketLayChildLog4,
								activity.productList);
					} else if (i == 4) {
						activity.bindItem(i, activity.hotMarketLayChildName5,
								activity.hotMarketLayChildDescribe5,
								activity.hotMarketLayChildLog5,
								activity.productList);
					}
				}
			} else {
				activity.mallTypesLoaded = false;
			}
		} else if (response.resultCode == 1001) {
			activity.mallTypesLoaded = false;
		}
	}

	@Override
	public void onFailure() {
		// Only a short toast is shown here; mallTypesLoaded keeps its value.
		Toast.makeText(activity.context, R.string.failure, Toast.LENGTH_SHORT)
				.show();
	}

	final HomeFragment activity;
}
