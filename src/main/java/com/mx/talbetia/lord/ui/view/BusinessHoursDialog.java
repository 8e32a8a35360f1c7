/*
 * Builds a styled dialog showing business-hours text and a single acknowledgement button. The
 * Builder takes each string either directly or as a resource id. create inflates the layout,
 * attaches BusinessHoursConfirmListener when a listener exists, fills the hours view and turns off
 * dismissal by touching outside. loadImage passes an image URL to the application's shared image
 * loader together with BusinessImageLoadListener, which applies a fixed scale type to the target
 * view.
 */
package com.mx.talbetia.lord.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.branenix.R;

/**
 * 营业时间对话框
 */
public class BusinessHoursDialog extends Dialog{

	public BusinessHoursDialog(Context context) {
		super(context);
	}

	public BusinessHoursDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private String businessHours;
		private String extraText;
		private String buttonText;
		DialogInterface.OnClickListener buttonListener;
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setBusinessHours(int businessHours) {
			this.businessHours = (String) context.getText(businessHours);
			return this;
		}

		public Builder setButton(int positiveResource, DialogInterface.OnClickListener listener) {
			this.buttonText = (String) context.getText(positiveResource);
			this.buttonListener = listener;
			return this;
		}

		public Builder setBusinessHours(String businessHours) {
			this.businessHours = businessHours;
			return this;
		}

		public Builder setButton(String buttonText, DialogInterface.OnClickListener listener) {
			this.buttonText = buttonText;
			this.buttonListener = listener;
			return this;
		}
		
		public Builder setExtraText(int extraTipsText) {
			this.extraText = (String) context.getText(extraTipsText);
			return this;
		}
		
		public Builder setExtraText(String extraTipsText) {
			this.extraText = extraTipsText;
			return this;
		}

		/**
		 * The loader and display options come from the MyApplication singleton. The listener
		 * reapplies scaleType at each load callback, including failure and cancellation.
		 */
		private void loadImage(String imageUrl, ImageView imageView, ImageView.ScaleType scaleType) {
			MyApplication.getInstance().imageLoader.displayImage(imageUrl, imageView, MyApplication.getInstance().displayOptions, new BusinessImageLoadListener(this,scaleType));
		}

		public BusinessHoursDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 获取LayoutInflater对象
			final BusinessHoursDialog dialog = new BusinessHoursDialog(context, R.style.Dialog); // 获取自定义样式的Dialog对象
			View layout = inflater.inflate(R.layout.dialog_normal_business_layout, null); // 获取布局
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			
			// A null button text hides the button with GONE. Text without a listener leaves the
			// button visible, but clicking it does nothing.
			if (buttonText != null) {
				if (buttonListener != null) {
					((Button) layout.findViewById(R.id.btn_got_it))
							.setOnClickListener(new BusinessHoursConfirmListener(this,dialog));
				}
			} else {
				layout.findViewById(R.id.btn_got_it).setVisibility(View.GONE);
			}

			// Without hours text, the view keeps whatever the layout defines.
			if (businessHours != null) {
				((TextView) layout.findViewById(R.id.tv_business_hours)).setText(this.businessHours);
			}
			
			dialog.setContentView(layout);
			// Touches outside the dialog do not dismiss it, so the button or the back key closes
			// it.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
	}
