/*
 * Opens CommonGoodsListActivity for the tapped suggestion after copying the suggestion into the
 * search box. The word goes in the "wd" extra. The "from" extra is 2 when the spinner's selected
 * text equals the store type string, and 1 otherwise.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mx.branenix.R;

class SearchItemClickListener implements AdapterView.OnItemClickListener
{
	final SearchActivity	activity;

	SearchItemClickListener(SearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.activity.searchEditText.setText(this.activity.suggestions.get(position));
		Intent intent = new Intent(this.activity, CommonGoodsListActivity.class);
		
		intent.putExtra("wd", this.activity.suggestions.get(position));
		if(this.activity.typeSpinner.getSelectedItem().toString().equals(this.activity.getResources().getString(R.string.type_store)))
		{//搜索店铺
			intent.putExtra("from", 2);
		}
		else
		{
			intent.putExtra("from", 1);
		}
		this.activity.startActivity(intent);
		
	}
}
