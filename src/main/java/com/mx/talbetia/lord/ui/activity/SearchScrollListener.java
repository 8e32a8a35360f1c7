/*
 * Hides the soft keyboard once the user starts dragging the search list. Only
 * SCROLL_STATE_TOUCH_SCROLL triggers this, so fling and idle states leave the keyboard as it is,
 * and onScroll does nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener
{
	final SearchActivity	activity;

	SearchScrollListener(SearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// 用户触摸滚动列表时关闭输入法键盘
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
		{
			((InputMethodManager) view.getContext().getSystemService(
					Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					view.getApplicationWindowToken(), 0);
		}
	}
}
