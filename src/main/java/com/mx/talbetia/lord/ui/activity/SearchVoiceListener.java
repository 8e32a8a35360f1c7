/*
 * Turns a voice recognition result into a search. It takes the first "results_recognition"
 * candidate and drops its last character to form the keyword. A new keyword is put at the front of
 * AppState.searchHistory, and that list is saved as JSON under the "search" preference. It then
 * opens CommonGoodsListActivity with "wd" and "from" extras chosen as in SearchItemClickListener.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.config.AppState;

import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.List;

class SearchVoiceListener implements DialogRecognitionListener
{
	final SearchActivity	activity;

	SearchVoiceListener(SearchActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
		public void onResults(Bundle results)
		{
			ArrayList<String> rs = results != null ? results
					.getStringArrayList("results_recognition") : null;
			// A null bundle or an empty candidate list ends the method here without any feedback.
			if (rs != null && rs.size() > 0)
			{
				String name = rs.get(0);
				this.activity.keyword = name.substring(0, name.length() - 1);// 删除语音最后一个字
				// A one-character result becomes an empty keyword, which shows a prompt instead of
				// starting a search.
				if(this.activity.keyword.length()==0)
				{
					Toast.makeText(this.activity, this.activity.getResources().getString(R.string.declare_search_commodity_name), Toast.LENGTH_SHORT).show();
				}
				else
				{
					Intent intent = new Intent(this.activity, CommonGoodsListActivity.class);
					// 关键词不在搜索历史中时插入到首位并保存
					if (AppState.searchHistory != null)
					{
						int listSize = AppState.searchHistory.size();
						List<String> ids = new ArrayList<String>();
						// The loop stops at the first entry equal to the keyword, so a known
						// keyword leaves the history alone; reaching the last index without a
						// match builds the new list. Example: ["a","b"] with "c" passes k = 0 and
						// k = 1 and becomes ["c","a","b"]; with "b" it stops at k = 1 unchanged.
						for (int k = 0; k < listSize && !AppState.searchHistory.get(k).equals(this.activity.keyword); k++)
						{
							if (k == listSize - 1)
							{
								for (int i = 0; i < listSize + 1; i++)
								{
									if (i == 0)
									{
										ids.add(this.activity.keyword);
									}
									else
									{
										ids.add(AppState.searchHistory.get(i - 1));
									}
								}
									AppState.searchHistory = ids;
								String selectedId = JsonUtil.toJson(AppState.searchHistory);
								PreferenceUtil.getInstance().getEditor().putString("search", selectedId).commit();
							}
						}
					}
					else
					{
						AppState.searchHistory = new ArrayList<String>();
						AppState.searchHistory.add(this.activity.keyword);
						String selectedId = JsonUtil.toJson(AppState.searchHistory);
						PreferenceUtil.getInstance().getEditor().putString("search", selectedId).commit();
					}
					intent.putExtra("wd", this.activity.keyword);
					if (this.activity.typeSpinner.getSelectedItem().toString()
							.equals(this.activity.getResources().getString(R.string.type_store)))
					{// 搜索店铺
						intent.putExtra("from", 2);
					}
					else
					{
						intent.putExtra("from", 1);
					}
					this.activity.startActivity(intent);
				}
			}
		}
	}
