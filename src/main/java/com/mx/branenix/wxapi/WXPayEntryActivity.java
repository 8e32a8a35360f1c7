/*
 * Shows the outcome of a WeChat payment. Order code, amount and goods name come from shared
 * AppState fields, and the time shown is the moment the screen opens. The incoming intent goes to
 * the WeChat API, which calls onResp. onResp sets the status icon and texts, and chooses between
 * the retry action and the view-order action. Three package-private click listeners and
 * FinishHandler read fields of this activity.
 */
package com.mx.branenix.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.config.AppState;

import com.google.gson.internal.LinkedTreeMap;

import com.mx.talbetia.lord.common.util.TimeFormatUtil;
import com.mx.branenix.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.sql.Date;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String logTag = "MicroMsg.SDKSample.WXPayEntryActivity";
	/**
	 * Created in onCreate; onNewIntent uses it too, so it relies on onCreate having run first.
	 */
	private IWXAPI wxApi;
	private LinkedTreeMap<String, String> params;
	private Drawable cancelIcon;
	private Drawable failedIcon;
	private Drawable successIcon;
	/** 标题back按钮 */
	private RelativeLayout leftReturnBtn; 
	/** 标题文本 */
	private TextView titleName;
	/** 菜单按钮 */
	RelativeLayout editorBtn;
	/** 菜单按钮文本 */
	private TextView editorBtnText;
	/** 支付结果文本 */
	private TextView payStatusText;
	/** 支付金额文本 */
	private TextView payAmountText;
	/** 产品名称 */
	private TextView goodsNameText;
	/** 订单编号文本 */
	private TextView orderNumText;
	/** 订单时间文本 */
	private TextView orderTimeText;
	/** 支付结果状态文本 */
	private TextView currentStatusText;
	/** 重新支付文本 */
	TextView payAgainText;
	/** 查看订单文本 */
	TextView orderReviewText;
	/**
	 * Built as a field initializer with this activity as its target; RetryPayClickListener passes
	 * it to WXPayHelper.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new FinishHandler(this);
	private PayReq payReq;
	/**
	 * Assigned by RetryPayClickListener on each retry; nothing in this class reads it.
	 */
	IWXAPI wxPayApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// onResp writes to the views bound in initViews, so the views must be found before the
		// intent is handled.
		initViews();
		wxApi = WXAPIFactory.createWXAPI(this, AppConstants.cachedUid);
		wxApi.handleIntent(getIntent(), this);
	}
	
	private void initViews() {
		leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		// The back button is hidden; the close button on the right is the only title-bar exit.
		leftReturnBtn.setVisibility(View.GONE);
		titleName = (TextView) findViewById(R.id.title_name);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(getResources().getString(R.string.transaction_details));
		editorBtn = (RelativeLayout) findViewById(R.id.editor_btn);
		editorBtn.setVisibility(View.VISIBLE);
		editorBtnText = (TextView) findViewById(R.id.editor_btn_text);
		editorBtnText.setText(getResources().getString(R.string.shut_down));
		payStatusText = (TextView) findViewById(R.id.payStatusTextView);
		payAmountText = (TextView) findViewById(R.id.payAmountTextView);
		goodsNameText = (TextView) findViewById(R.id.payGoodsNameTextView);
		orderNumText = (TextView) findViewById(R.id.payOrderNumTextView);
		orderTimeText = (TextView) findViewById(R.id.orderTimeTextView);
		currentStatusText = (TextView) findViewById(R.id.payCurrentStatusTextView);
		payAgainText = (TextView) findViewById(R.id.payAgainTextView);
		orderReviewText = (TextView) findViewById(R.id.tv_order_review);
		// Each listener gets this activity and uses its package-private views and handler.
		editorBtn.setOnClickListener(new CloseClickListener(this));
		orderReviewText.setOnClickListener(new OrderClickListener(this));
		payAgainText.setOnClickListener(new RetryPayClickListener(this));
		// 获取支付状态图标并设置边界
		successIcon = getResources().getDrawable(R.drawable.pay_success);
		// setCompoundDrawables draws with a drawable's current bounds, so without these setBounds
		// calls the icons would have zero size.
		successIcon.setBounds(0, 0, successIcon.getMinimumWidth(), successIcon.getMinimumHeight());
		failedIcon = getResources().getDrawable(R.drawable.pay_failed);
		failedIcon.setBounds(0, 0, failedIcon.getMinimumWidth(), failedIcon.getMinimumHeight());
		cancelIcon = getResources().getDrawable(R.drawable.pay_cancel);
		cancelIcon.setBounds(0, 0, cancelIcon.getMinimumWidth(), cancelIcon.getMinimumHeight());
		// 显示现在订单信息
		showPayInfo();
	}
	
	/**
	 * 显示订单信息
	 */
	private void showPayInfo() {
		// This is the device clock when the screen opens, not a time reported by the payment.
		String str = TimeFormatUtil.formatTime(new Date(System.currentTimeMillis()));
		orderTimeText.setText(str); // 设置时间
		orderNumText.setText(AppState.wxPayOrderCode); // 设置订单编号
		// The AppState value is concatenated as is; if it is null, Java string concatenation shows
		// "null" after the sign.
		payAmountText.setText("￥" + AppState.wxPayAmount); // 设置支付金额
		goodsNameText.setText(AppState.wxPayGoodsName); // 设置产品名称
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return the newest payment
		// intent.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {}

	/**
	 * 支付之后回调的方法
	 */
	@Override
	public void onResp(BaseResp resp) {
		Log.d(logTag, "onPayFinish, errCode = " + resp.errCode);
		// Only 0, -1 and -2 change the screen; any other code leaves the layout as initViews left
		// it.
		switch(resp.errCode) {
		case 0: // 支付成功
			payStatusText.setCompoundDrawables(successIcon, null, null, null);
			payStatusText.setText(getResources().getString(R.string.pay_success)); 
			// After a success, retrying is hidden and only viewing the order is offered.
			payAgainText.setVisibility(View.GONE); 
			orderReviewText.setVisibility(View.VISIBLE); 
			currentStatusText.setText(getResources().getString(R.string.pay_success));
			break;
		case -1: // 支付失败
			payStatusText.setCompoundDrawables(failedIcon, null, null, null);
			payStatusText.setText(getResources().getString(R.string.pay_failure)); 
			// Failure and cancellation both offer a retry and hide the order link; they differ
			// only in icon and texts.
			payAgainText.setVisibility(View.VISIBLE); 
			orderReviewText.setVisibility(View.GONE); 
			currentStatusText.setText(getResources().getString(R.string.pay_failure2));
			break;
		case -2: // 支付取消
			payStatusText.setCompoundDrawables(cancelIcon, null, null, null);
			payStatusText.setText(getResources().getString(R.string.pay_cancel)); 
			payAgainText.setVisibility(View.VISIBLE); 
			orderReviewText.setVisibility(View.GONE); 
			currentStatusText.setText(getResources().getString(R.string.pay_cancel2));
			break;
		default:
			break;
		}
	}
}
