/*
 * Logs each of the three text-change callbacks under the "TextWatcher" tag; none of them reads the
 * text or touches the stored activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class SearchTextWatcher implements TextWatcher
{
	final SearchActivity	activity;

	SearchTextWatcher(SearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		Log.i("TextWatcher", "afterTextChanged");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
		Log.i("TextWatcher", "beforeTextChanged");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		Log.i("TextWatcher", "onTextChanged");
	}
}
