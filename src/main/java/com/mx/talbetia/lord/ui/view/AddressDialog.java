/*
 * Builds a styled dialog that shows a receiver's name, phone and address taken from a string map,
 * with one confirm button. Callers chain the Builder's setters, then call create. create inflates
 * the layout, attaches AddressConfirmListener to the button and copies the map values into the
 * text views. The listener keeps a reference to the builder and reads positiveListener only when
 * clicked. A later setPositiveButton call on the same builder therefore changes what a click runs.
 */
package com.mx.talbetia.lord.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;

import com.mx.branenix.R;

/**
 * 地址对话框
 */
public class AddressDialog extends Dialog {
	public AddressDialog(Context context) {
		super(context);
	}

	public AddressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Builds a dialog that shows a receiver's name, phone and address from a LinkedTreeMap.
	 */
	public static class Builder {
		private String positiveText;
		DialogInterface.OnClickListener positiveListener;
		private LinkedTreeMap<String, String> addressInfo;
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}
		
		/**
		 * 设置确认按钮
		 */
		public Builder setPositiveButton(int positiveResource, DialogInterface.OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveResource);
			this.positiveListener = listener;
			return this;
		}
		
		/**
		 * 设置地址对象
		 */
		public Builder setAddressInfo(LinkedTreeMap<String, String> addressInfo) {
			this.addressInfo = addressInfo;
			return this;
		}

		/**
		 * 设置确认按钮(字符串)
		 */
		public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public AddressDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 获取LayoutInflater对象
			final AddressDialog dialog = new AddressDialog(context, R.style.Dialog); // 获取自定义样式的Dialog对象
			View layout = inflater.inflate(R.layout.dialog_address_layout, null); // 获取布局
			// The layout is added to the dialog's content here, and setContentView at the end
			// replaces that content with the same layout.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			
			Button positiveButton = (Button)layout.findViewById(R.id.positiveButton);
			TextView displayName = (TextView)layout.findViewById(R.id.name);
			TextView displayPhone = (TextView)layout.findViewById(R.id.phone);
			TextView displayAddress = (TextView)layout.findViewById(R.id.address);
			
			// A handler is attached only when both text and listener were set. Otherwise the
			// button stays in the layout, but clicks on it do nothing.
			if (positiveText != null && positiveListener != null) {
				positiveButton.setOnClickListener(new AddressConfirmListener(this, dialog));
			}
			
			if(addressInfo != null && !addressInfo.equals("")) {
				// Each field is copied only when its key maps to a non-null, non-empty value. A
				// missing "receiver", "phone" or "address" entry leaves the layout's own text in
				// that view.
				if(addressInfo.get("receiver") != null && !addressInfo.get("receiver").equals("")) {
					displayName.setText(addressInfo.get("receiver"));
				}
				if(addressInfo.get("phone") != null && !addressInfo.get("phone").equals("")) {
					displayPhone.setText(addressInfo.get("phone"));
				}
				if(addressInfo.get("address") != null && !addressInfo.get("address").equals("")) {
					displayAddress.setText(addressInfo.get("address"));
				}
			}
			
			dialog.setContentView(layout);
			return dialog;
		}
	}}
