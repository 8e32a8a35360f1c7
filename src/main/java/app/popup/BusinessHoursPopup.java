/*
 * Builds a popup that lists a shop's business hours as text. The constructor inflates the layout
 * and wires the return button to BusinessHoursCloseListener and touches on the content to
 * BusinessHoursTouchListener. It sizes the window to the screen, then fills the text view from the
 * list of start/end maps.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;

import com.mx.talbetia.lord.common.util.TimeFormatUtil;
import com.mx.branenix.R;

import java.util.ArrayList;

/**
 * 首页-营业时间 POPUP
 * 只做显示，具体操作由外部处理
 *
 */
@SuppressLint("ViewConstructor") 
public class BusinessHoursPopup extends PopupWindow {
	/**
	 * Package-visible so BusinessHoursTouchListener can look up the pop_layout panel inside it.
	 */
	View contentView;
	
	RelativeLayout returnButton;
	
	private TextView tv;
	
	public BusinessHoursPopup(Activity activity,ArrayList<LinkedTreeMap<String, String>> list) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.order_business_dialog, null);
		returnButton = (RelativeLayout) contentView
				.findViewById(R.id.return_btn);
		tv = (TextView)contentView.findViewById(R.id.tv_business_hours);
		returnButton.setOnClickListener(new BusinessHoursCloseListener(this));
		// 设置弹出窗体的View
		this.setContentView(contentView);
		//获取手机屏幕宽高
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		//获取状态栏高度
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);   
		// The visible frame's top is taken as the status bar height. For example, a 1920 px screen
		// with a 72 px status bar gives a window height of 1848.
		int statusBarHeight = frame.top;
		this.setWidth(width);
		this.setHeight(height - statusBarHeight);


		this.setFocusable(true);
		 

		this.setAnimationStyle(2131492885);
		// 实例化一个ColorDrawable颜色为黑色-透明
		ColorDrawable dw = new ColorDrawable(0x30000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new BusinessHoursTouchListener(this));

		StringBuffer buffer = new StringBuffer();

		Log.i("resultString", "map business_list.打烊== " + list);
		// A null or empty list falls through to the fixed fallback message instead of the table.
		if(list != null && !list.equals("") && list.size()!=0){
			// The tabs in the header line it up with the start and end columns appended for each
			// entry below.
			buffer.append("\t\t开始\t\t\t~\t\t结束\n");
			for(int i = 0;i<list.size();i++){
				// Each entry needs numeric "start" and "end" strings; a missing or non-numeric
				// value makes parseInt throw NumberFormatException, so the constructor fails.
				int start = Integer.parseInt(list.get(i).get("start"));
				int end = Integer.parseInt(list.get(i).get("end"));
				buffer.append("\n");
				buffer.append("\t\t");
				buffer.append(TimeFormatUtil.formatTime(start));
				buffer.append("\t\t");
				buffer.append("~");
				buffer.append("\t\t");
				buffer.append(TimeFormatUtil.formatTime(end));
				buffer.append("\n");
			}
			tv.setText(buffer.toString());
		}else{
			tv.setText("店主没有标明营业时间");
		}
	}
	 
}
