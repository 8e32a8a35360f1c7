/*
 * Clears the search history on click. It writes an empty string under the "search" preference key
 * and sets AppState.searchHistory to null, so SearchVoiceListener starts a fresh list. It then
 * hides the history area and the clear button.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import app.config.AppState;

import com.mx.talbetia.lord.common.util.PreferenceUtil;

class SearchClearHistoryListener implements View.OnClickListener
{
	final SearchActivity	activity;

	SearchClearHistoryListener(SearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
		public void onClick(View v)
		{
			PreferenceUtil.getInstance().getEditor().putString("search", "").commit();
			AppState.searchHistory = null;
			activity.historyLayout.setVisibility(View.GONE);
			this.activity.clearHistoryButton.setVisibility(View.GONE);
		}
}
