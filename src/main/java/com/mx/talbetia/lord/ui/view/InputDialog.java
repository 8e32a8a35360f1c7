/*
 * Builds a styled dialog with a title, one text field and up to two buttons. The Builder stores
 * strings, taken from resources or passed directly, along with the listeners. create inflates the
 * layout and keeps the EditText in the builder so InputConfirmListener can read it on click. It
 * then wires InputConfirmListener and InputCancelListener to the buttons. The entered text is
 * copied into inputText only when confirm is pressed with non-empty input, so getInputText returns
 * it from then on.
 */
package com.mx.talbetia.lord.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mx.branenix.R;

public class InputDialog extends Dialog {
	public InputDialog(Context context) {
		super(context);
	}

	public InputDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static class Builder {
		
		private String title;
		/**
		 * Holds whatever setInputText stored until InputConfirmListener overwrites it with the
		 * text captured on a non-empty confirm.
		 */
		String inputText;
		/**
		 * Assigned by create and read by InputConfirmListener, so it is null until create has run.
		 */
		EditText editText;
		private String positiveText;
		private String negativeText;
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;

		private View customView;
		private TextView titleView;
		
		Context context;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		public Builder setInputText(int inputResource) {
			this.inputText = (String) context.getText(inputResource);
			return this;
		}

		public Builder setPositiveButton(int positiveResource, DialogInterface.OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveResource);
			this.positiveListener = listener;
			return this;
		}

		public Builder setCustomView(View customView) {
			this.customView = customView;
			return this;
		}

		public Builder setInputText(String inputText) {
			this.inputText = inputText;
			return this;
		}

		public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public String getInputText(){
			return this.inputText;
		}
		
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setNegativeButton(int negativeTitle, DialogInterface.OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeTitle);
			this.negativeListener = listener;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setNegativeButton(String negativeTitle, DialogInterface.OnClickListener listener) {
			this.negativeText = negativeTitle;
			this.negativeListener = listener;
			return this;
		}

		public InputDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 获取LayoutInflater对象
			final InputDialog dialog = new InputDialog(context, R.style.Dialog); // 获取自定义样式的Dialog对象
			View layout = inflater.inflate(R.layout.dialog_normal_layout, null); // 获取布局
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// create reads title here and compares it below, so setTitle must be called before
			// create.
			titleView = ((TextView) layout.findViewById(R.id.dialog_title));
			titleView.setText(title);
			editText = (EditText) layout.findViewById(R.id.dialog_editText);
			
			// Any title other than the input_consult_content text is shown smaller (13 sp) and
			// left-aligned, and that string becomes the field's hint. When the title equals that
			// string, the layout's own styling and hint stay.
			if (!title.equals(context.getResources().getString(R.string.input_consult_content))) {    //如果标题不是咨询内容提示
				titleView.setTextSize(13);
				titleView.setGravity(Gravity.LEFT);
				editText.setHint(context.getResources().getString(R.string.input_consult_content));
			}

			// A null button text hides the button. Text without a listener leaves a visible button
			// that does nothing when clicked. Each listener receives its button so it can animate
			// it on click.
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton)).setText(this.positiveText);
				if (positiveListener != null) {
					Button button = (Button) layout.findViewById(R.id.positiveButton);
					((Button) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new InputConfirmListener(this,button,dialog));
				}
			} else {
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}

			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton)).setText(this.negativeText);
				if (negativeListener != null) {
					Button button = (Button) layout.findViewById(R.id.negativeButton);
					((Button) layout.findViewById(R.id.negativeButton))
							.setOnClickListener(new InputCancelListener(this,button,dialog));
				}
			} else {
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}

			dialog.setContentView(layout);
			return dialog;
		}
	}}
