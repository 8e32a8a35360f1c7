/*
 * Shows a small settings menu with change-password and log-out buttons, both handled by this
 * class's onClick. Change password starts ChangePassWordActivity from AppState.currentActivity and
 * closes the menu. Log out closes the menu, then opens a confirm dialog. That dialog's
 * LogoutCallback clears the login state and sends message 0 to the handler given to the
 * constructor, so that handler owns what happens next.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import app.config.AppState;

import com.mx.talbetia.lord.ui.activity.ChangePassWordActivity;
import com.mx.branenix.R;

import dialog.ConfirmDialogs;

/**
 * 我的-设置POPUP
 * 只做显示，具体操作由外部处理
 *
 */
@SuppressLint("ViewConstructor")
public class MyMenuPopup extends PopupWindow implements View.OnClickListener{
	private Context context;
	
	private LayoutInflater inflater;
	
	private View contentView;
	
	Button changePasswordButton;
	Button logOutButton;
	
	/**
	 * Package-visible so LogoutCallback can reach it, even after this popup has been dismissed.
	 */
	Handler handler;
	
	public MyMenuPopup(Context context,Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.my_menu, null);
		changePasswordButton = (Button) contentView.findViewById(R.id.change_password);
		logOutButton = (Button) contentView.findViewById(R.id.log_out);
		changePasswordButton.setOnClickListener(this);
		logOutButton.setOnClickListener(this);
		setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimationPreview);
		// 实例化一个ColorDrawable颜色为黑色-透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.change_password:
			// The launch source is the app-wide current activity, not the popup's context, so
			// AppState.currentActivity must be set while the menu is showing.
			Intent intent = new Intent(AppState.currentActivity,ChangePassWordActivity.class);
			AppState.currentActivity.startActivity(intent);
			this.dismiss();
			break;
		case R.id.log_out:
			this.dismiss();
			ConfirmDialogs.show(context,context.getResources().getString(R.string.sure_log_out),
					context.getResources().getString(R.string.warm_prompt),true,
					context.getResources().getString(R.string.determine),
					context.getResources().getString(R.string.cancel),new LogoutCallback(this));
			break;
		}
	}
	
}
