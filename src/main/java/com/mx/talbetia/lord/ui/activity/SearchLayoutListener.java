/*
 * Runs on every global layout pass of the search screen and subtracts the content view's height
 * from its root view's height.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.ViewTreeObserver;

class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final SearchActivity	activity;

	SearchLayoutListener(SearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout()
	{
		int heightDiff = this.activity.contentView.getRootView().getHeight()
				- this.activity.contentView.getHeight();
	}
}
