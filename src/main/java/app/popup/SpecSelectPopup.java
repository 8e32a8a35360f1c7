/*
 * Shows a spec picker for a product: one checkbox per spec entry in a FlowLayout, plus image,
 * price, stock and attribute text for the chosen entry. The constructor builds the options through
 * populateOptions, pre-checking the entry whose id equals gid, then wires the close, confirm and
 * outside-touch listeners. An option click leaves only that box checked, updates the details and
 * sends the chosen id to the handler; confirm sends the same message and then dismisses.
 * selectedIndex is the state shared with SpecConfirmListener.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.ui.view.FlowLayout;
import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页-商品规格选择POPUP
 * 只做显示，具体操作由外部处理
 *
 */
@SuppressLint("ViewConstructor") 
public class SpecSelectPopup extends PopupWindow{
	
	private Context context;
	
	private Handler handler;
	
	private ArrayList<LinkedTreeMap<String, String>> specList;
	
	private ImageView productImage;
	
	private TextView priceText;
	
	private TextView inventoryText;
	
	private TextView attributeText;
	
	private FlowLayout flowLayout;

	View contentView;
	
	Button confirmButton;    

	Button closeButton;
	
	/**
	 * Index into specList of the chosen spec, equal to its checkbox's tag; starts at 0 and is
	 * changed only by option clicks.
	 */
	int selectedIndex = 0;
	
	/**
	 * Inflated option rows in specList order, so the checkbox in optionViews.get(i) carries tag i;
	 * uncheckOthers walks this list.
	 */
	private List<View> optionViews = new ArrayList<View>();
	
	public SpecSelectPopup(Activity activity,Handler handler,ArrayList<LinkedTreeMap<String, String>> specList, String gid) {
		super(activity);
		this.context = activity;
		this.handler = handler;
		this.specList = specList;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.alert_dialog, null);
		confirmButton = (Button) contentView.findViewById(R.id.btn_determine);
		closeButton = (Button) contentView.findViewById(R.id.btn_cancel);
		productImage = (ImageView) contentView.findViewById(R.id.commodity_images);
		priceText = (TextView) contentView.findViewById(R.id.price);
		inventoryText = (TextView) contentView.findViewById(R.id.detail_amount);
		attributeText = (TextView) contentView.findViewById(R.id.stye_describe);
		flowLayout = (FlowLayout) contentView.findViewById(R.id.id_flowlayout);
		populateOptions(specList,gid);
		closeButton.setOnClickListener(new SpecCloseListener(this));
		confirmButton.setOnClickListener(new SpecConfirmListener(this,specList,handler));
		setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		 
		// 设置弹出窗体动画效果
		this.setAnimationStyle(2131492883);
		// 实例化一个ColorDrawable颜色为黑色-透明
		ColorDrawable dw = new ColorDrawable(0x30000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// contentView添加OnTouchListener监听事件
		contentView.setOnTouchListener(new SpecTouchListener(this));
	}
	
     
    
    /**
     * Handles a tap on any option checkbox; by the time onClick runs, the checkbox has already
     * toggled its own checked state.
     */
    private class SpecOptionClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			CheckBox current = (CheckBox)v;
			
			// If the box is checked after the tap, a new option was picked: it becomes the only
			// checked box, the details are refreshed and the handler is notified.
			if(current.isChecked()){
				// The tag is the position set in populateOptions; for example, the third checkbox
				// carries 2, so specList.get(2) supplies its data.
				selectedIndex = (Integer) current.getTag();
				uncheckOthers(selectedIndex);
				
				if(specList!=null&&specList.get(selectedIndex) != null){
					//图片
					if(specList.get(selectedIndex).get("img")!=null&&!specList.get(selectedIndex).get("img").equals("")){
						// Each detail is updated only when its value is non-null and non-empty, so
						// a missing image, price or stock leaves the previous entry's value
						// showing.
						loadImage(specList.get(selectedIndex).get("img"), productImage, ScaleType.FIT_CENTER);
					}
					//价格
					if(specList.get(selectedIndex).get("price")!=null&&!specList.get(selectedIndex).get("price").equals("")){
						priceText.setText(context.getResources().getString(R.string.currency_symbol)+specList.get(selectedIndex).get("price"));
					}
					//库存
					if(specList.get(selectedIndex).get("inventory")!=null&&!specList.get(selectedIndex).get("inventory").equals("")){
						inventoryText.setText(specList.get(selectedIndex).get("inventory"));
					}
					//属性值
					if(specList.get(selectedIndex).get("value")!=null&&!specList.get(selectedIndex).get("value").equals("")){
						attributeText.setText(context.getResources().getString(R.string.the_selected_attributes)+specList.get(selectedIndex).get("value"));
					}else{
						attributeText.setText(context.getResources().getString(R.string.the_selected_attributes));
					}
				}
				
				Message msg = new Message(); 
				Bundle b = new Bundle();// 存放数据
				// Same message as SpecConfirmListener: what=1 and a "gid" string that is empty
				// when the entry has no id, so the handler hears of every selection change.
				if(specList!=null&&specList.get(selectedIndex) != null&&specList.get(selectedIndex).get("id")!=null&&!specList.get(selectedIndex).get("id").equals("")){
					b.putString("gid",specList.get(selectedIndex).get("id"));
				}else{
					b.putString("gid","");
				}
				msg.setData(b);
				msg.what= 1;
				handler.sendMessage(msg); 
				
			}else{
				// If the box is unchecked after the tap, the selected box was tapped again;
				// checking it again keeps one option selected, and no message is sent.
				selectedIndex = (Integer) current.getTag();
				current.setChecked(true);
			}

		}

	}

	/**
	 * 唯一选择
	 */
	private void uncheckOthers(int checkedId) {
		// Compares each box's tag with the selectedIndex field, which the caller has just set to
		// the same value as checkedId, so every box but the clicked one ends unchecked.
		for (View item : optionViews) {
			CheckBox current = (CheckBox) item.findViewById(R.id.single_select_chk);
			if ((Integer) current.getTag() != selectedIndex) {
				current.setChecked(false);
			}
		}
	}
	
	/**
	 * Hands the load to the application's shared image loader and display options;
	 * SpecImageLoadListener applies the given scale type at each stage of the load.
	 */
	private void loadImage(String url,final ImageView imageView,final ScaleType type){
		MyApplication.getInstance().imageLoader.displayImage(url, imageView, MyApplication.getInstance().imageOptions,new SpecImageLoadListener(this,type));
 
	}

	/**
	 * Creates one checkbox row per spec entry, tags it with its index, labels it with its value or
	 * a blank, and adds it to optionViews and the flow layout. specList must be non-null, because
	 * size() is called on it.
	 */
	public void populateOptions(ArrayList<LinkedTreeMap<String, String>> specList,String gid) {
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < specList.size(); i++) {
			View item = inflater.inflate(R.layout.item_single_select, flowLayout,
					false);
			CheckBox current = (CheckBox) item.findViewById(R.id.single_select_chk);
			current.setOnClickListener(new SpecOptionClickListener());
			if(specList!=null&&specList.get(i) != null&&specList.get(i).get("value")!=null&&!specList.get(i).get("value").equals("")){
				current.setText(specList.get(i).get("value"));
			}else{
				current.setText("");
			}
			
			current.setTag(i);
			
			// An option is preselected only when gid is non-empty and equals the entry's id; if
			// several entries match, each is checked and the last one's details stay shown.
			if (specList!=null&&specList.get(i) != null&&gid!=null&&!gid.equals("") && specList.get(i).get("id")!=null&&specList.get(i).get("id").equals(gid)) {
				current.setChecked(true);
				
					//图片
					if(specList.get(i).get("img")!=null&&!specList.get(i).get("img").equals("")){
						loadImage(specList.get(i).get("img"), productImage, ScaleType.FIT_CENTER);
					}
				//价格
				if(specList.get(i).get("price")!=null&&!specList.get(i).get("price").equals("")){
					priceText.setText(context.getResources().getString(R.string.currency_symbol)+specList.get(i).get("price"));
				}
				//库存
				if(specList.get(i).get("inventory")!=null&&!specList.get(i).get("inventory").equals("")){
					inventoryText.setText(specList.get(i).get("inventory"));
				}
				//属性值
				if(specList.get(i).get("value")!=null&&!specList.get(i).get("value").equals("")){
					attributeText.setText(context.getResources().getString(R.string.the_selected_attributes)+specList.get(i).get("value"));
				}else{
					attributeText.setText(context.getResources().getString(R.string.the_selected_attributes));
				}
			}
			optionViews.add(item);

			flowLayout.addView(item);
		}
	}

}
