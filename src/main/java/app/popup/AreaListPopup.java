/*
 * Shows a wrap-content popup listing area names and reports the tapped entry through the
 * MapCallback given to setSelectListener. The constructor turns each map's "name" into one row in
 * list order, so row position equals list index, which AreaItemClickListener relies on. Picking a
 * row does not dismiss the popup; the callback owner decides what follows.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.task.MapCallback;

import com.google.gson.internal.LinkedTreeMap;

import com.mx.branenix.R;

import java.util.ArrayList;

/**
 * 本地-选择地区
 * 只做显示，具体操作由外部处理
 *
 */
public class AreaListPopup extends PopupWindow {
	
	private LayoutInflater inflater;
	
	private View contentView;
	
	private ArrayAdapter adapter;
	
	private ListView listView;
	
	/**
	 * Read by AreaItemClickListener at click time, so it may be set after construction; while it
	 * is null, taps do nothing.
	 */
	MapCallback selectListener;
	 
	public AreaListPopup(Context context, ArrayList<LinkedTreeMap<String, Object>> list) {
		super(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dialog_area_list, null);
		listView = (ListView) contentView.findViewById(R.id.popw_listview);
		setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为黑色-透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// With a null or empty list, no adapter or click listener is attached, so the list stays
		// blank.
		if(list == null || list.size() == 0){
			 
		}else{
			Log.i("resultString", "mid__mid_showlist == " + list);
			String[] arr = new String[list.size()];
			for(int i = 0;i<arr.length;i++){
				// Every entry needs a "name" key; a missing one makes toString throw
				// NullPointerException.
				arr[i]=list.get(i).get("name").toString();
			}
			adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, arr);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AreaItemClickListener(this,list));
		}
	}
	
	public void setSelectListener(MapCallback listener) {
		selectListener = listener;
	}

}
