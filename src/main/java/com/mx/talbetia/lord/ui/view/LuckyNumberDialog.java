/*
 * Builds a styled dialog that lists comma-separated numbers four per row and shows how many there
 * are. The number equal to the selected number is drawn in a different colour, and the dialog has
 * one confirm button. The Builder stores the title, the numbers string, the selected number and
 * the button. create splits the numbers into row views and adds them to a LinearLayout. A confirm
 * click goes through LuckyNumberConfirmListener to the builder's positive listener.
 */
package com.mx.talbetia.lord.ui.view;

import android.app.Activity;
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

/**
 * 幸运号对话框
 */
public class LuckyNumberDialog extends Dialog {
	public LuckyNumberDialog(Context context) {
		super(context);
	}

	public LuckyNumberDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private String title;
		private String selectedNumber;
		private String numbersText;
		private String positiveText;
		DialogInterface.OnClickListener positiveListener;
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * 确认按钮
		 */
		public Builder setPositiveButton(int positiveResource, DialogInterface.OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveResource);
			this.positiveListener = listener;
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

		public LuckyNumberDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 获取LayoutInflater对象
			final LuckyNumberDialog dialog = new LuckyNumberDialog(context, R.style.Dialog); // 获取自定义样式的Dialog对象
			View layout = inflater.inflate(R.layout.dialog_pbnum_list_layout, null); // 获取布局
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			
			Button positiveButton = (Button)layout.findViewById(R.id.positiveButton);
			TextView message = (TextView)layout.findViewById(R.id.message);
			TextView theParticipateIn = (TextView)layout.findViewById(R.id.the_participate_in);
			LinearLayout lucknum = (LinearLayout)layout.findViewById(R.id.luckynum_lay);
			
			// Without both text and listener, the button stays in the layout but clicks on it do
			// nothing.
			if (positiveText != null && positiveListener != null) {
				positiveButton.setOnClickListener(new LuckyNumberConfirmListener(this, dialog));
			}

			if (title != null) {
				message.setText(title);
			}
			String []number = null;
			int row = 0;
			// row is the count divided by 4, rounded up: 5 numbers give 5/4 = 1, plus 1 for the
			// remainder, so 2 rows. Null or empty input leaves row at 0 and number null, leaves
			// the count view untouched, and skips the loop below.
			if(numbersText != null && !numbersText.equals("")) {
				number = numbersText.split(",");
				theParticipateIn.setText(number.length + "");
				row = number.length / 4;
				if (number.length % 4 == 0) {
					
				} else {
					row++;
				}
		    }
		    // The cast requires the builder's context to be an Activity.
		    LayoutInflater inflater1= ((Activity)context).getLayoutInflater();
		    
		    // Clears existing children so only the rows built here are shown.
		    lucknum.removeAllViews();
		    // 每行显示四个号码
		    for (int j = 0; j < row; j++) {
		      View view = inflater1.inflate(R.layout.dialog_pbnum_list_tiem, null);   // 初始化对应布局文件
		      TextView a = (TextView)view.findViewById(R.id.numb);
		      TextView b = (TextView)view.findViewById(R.id.numb2);
		      TextView c = (TextView)view.findViewById(R.id.numb3);
		      TextView d = (TextView)view.findViewById(R.id.numb4);
		      
		      for (int i = 0; i < 4; i++) {
		        // Stops partway through the last row once the index passes the final number. With
		        // 5 numbers, the second row fills only its first view, and the other three keep
		        // the layout's text.
		        if ((j * 4 + i) > number.length - 1)
		          break;
		        
		        if (i == 0){
		        	a.setText(number[j * 4 + i]);
		        	// This is an exact string match, and split does not trim, so "3, 7" yields "
		        	// 7", which would not match "7". A null selectedNumber matches nothing.
		        	if(number[j * 4 + i].equals(selectedNumber)) {
		        		a.setTextColor(0xFFF82552);
		        	} else {
		        		a.setTextColor(0xFF777476);
		        	}
		        }
		        if (i == 1){
		        	b.setText(number[j * 4 + i]);
		        	if(number[j * 4 + i].equals(selectedNumber)) {
		        		b.setTextColor(0xFFF82552);
		        	} else {
		        		b.setTextColor(0xFF777476);
		        	}
		        }
		        if (i == 2){
		        	c.setText(number[j * 4 + i]);
		        	if(number[j * 4 + i].equals(selectedNumber)) {
		        		c.setTextColor(0xFFF82552);
		        	} else {
		        		c.setTextColor(0xFF777476);
		        	}
		        }
		        if (i == 3){
		        	d.setText(number[j * 4 + i]);
		        	if(number[j * 4 + i].equals(selectedNumber)) {
		        		d.setTextColor(0xFFF82552);
		        	} else {
		        		d.setTextColor(0xFF777476);
		        	}
		        }
		      }
		      lucknum.addView(view);
		    }


			dialog.setContentView(layout);
			return dialog;
		}
		/**
		 * Stored as given and compared against each split number in create.
		 */
		public Builder setSelectedNumber(int selectedNumber) {
			this.selectedNumber = (String) context.getText(selectedNumber);
			return this;
		}
		public Builder setSelectedNumber(String selectedText) {
			this.selectedNumber = selectedText;
			return this;
		}
		public Builder setNumbers(int numbers) {
			this.numbersText = (String) context.getText(numbers);
			return this;
		}
		public Builder setNumbers(String numbers) {
			this.numbersText = numbers;
			return this;
		}
	}}
