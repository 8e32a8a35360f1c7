/*
 * Builds a styled dialog that shows either a message string or a view supplied by the caller, with
 * optional positive and negative buttons. The Builder stores strings (from resource ids or
 * directly), listeners and the custom view. create inflates the layout, wires
 * MessagePositiveListener and MessageNegativeListener to the buttons and fills the content area.
 * Both listener classes read the builder's listener fields when clicked and report the matching
 * DialogInterface button constant.
 */
package com.mx.talbetia.lord.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.branenix.R;

public class MessageDialog extends Dialog {
	public MessageDialog(Context context) {
		super(context);
	}

	public MessageDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private String title;
		private String positiveText;
		private String negativeText;
		private View customView;
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;

		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * The message text is kept in title and shown in the message view.
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setPositiveButton(int positiveResource, DialogInterface.OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveResource);
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Shown only when no title is set, because create checks title first.
		 */
		public Builder setCustomView(View customView) {
			this.customView = customView;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeTitle, DialogInterface.OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeTitle);
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeTitle, DialogInterface.OnClickListener listener) {
			this.negativeText = negativeTitle;
			this.negativeListener = listener;
			return this;
		}

		public MessageDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 获取LayoutInflater对象
			final MessageDialog dialog = new MessageDialog(context, R.style.Dialog); // 获取自定义样式的Dialog对象
			View layout = inflater.inflate(R.layout.dialog_notitle_normal_layout, null); // 获取布局
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

			// A null text hides its button with GONE. Text without a listener leaves the button
			// visible but it does nothing when clicked.
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton)).setText(this.positiveText);
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new MessagePositiveListener(this,dialog));
				}
			} else {
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}

			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton)).setText(this.negativeText);
				if (negativeListener != null) {
					((Button) layout.findViewById(R.id.negativeButton))
							.setOnClickListener(new MessageNegativeListener(this,dialog));
				}
			} else {
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}

			// title takes precedence: the custom view is used only when no title was set. In that
			// case it replaces every child of the content area and fills it in both directions.
			if (title != null) {
				((TextView) layout.findViewById(R.id.message)).setText(title);
			} else if (customView != null) {
				((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(customView,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// 添加自定义View
			}
			// Replaces the content added by addContentView above with the same layout, so the
			// layout ends up as the dialog's only content.
			dialog.setContentView(layout);
			return dialog;
		}
	}}
