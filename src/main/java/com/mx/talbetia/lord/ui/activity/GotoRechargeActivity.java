/*
 * Recharge screen where the user picks one of six amount tiles and, where the launching intent
 * allows, a payment method, then confirms to send an ADDREC order request. A FREE request is sent
 * at start-up, and a RECALIPAY request can follow. The chosen tile is tracked in selectedCount and
 * selectedFree, which selectAmountView overwrites on every call, so the order of calls in
 * highlightAmount decides the final values. Server replies come back through callback objects and
 * two handlers built with this activity. The back button asks for confirmation through a dialog
 * instead of leaving directly.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.config.AppState;
import app.net.ApiUrls;
import app.task.TaskListener;
import app.task3.CheckOrderTask;
import app.task3.PayWayTask;
import app.task3.PbCheckOrderTask;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.MessageDialog;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.HashMap;
import java.util.Map;

public class GotoRechargeActivity extends BaseActivity implements
		OnClickListener{
	
	@SuppressLint("HandlerLeak")
	Handler addRecordHandler = new RechargeFinishHandler(this);

	private RelativeLayout leftReturnButton;// 左侧返回按钮
	private TextView titleView;// 标题
	private TextView titleName;// 标题

	private TextView submitButton;// 提交按钮
	private RadioGroup payTypeGroup;// 支付类型
	private RadioButton radioButton0;
	private RadioButton radioButton1;
	
	/**
	 * Holds the pay_type extra, and its characters decide which payment radio buttons show in
	 * initViews; it stays empty when the extra is missing or empty.
	 */
	private String initialPayType = "";// 初始支持的支付方式
	
	/**
	 * Written by every selectAmountView call; it starts at 5 to match the 5 tile highlighted in
	 * initViews, and the submit dialog only opens while it is above zero.
	 */
	int selectedCount = 5;// 选中的数量
	int selectedFree = 0;// 减免

	/**
	 * Payment method sent with the order: "0" when no method is offered, "1" for radioButton0, "2"
	 * for radioButton1.
	 */
	String payType = "0";//支付类型 0.不选择

	String orderId = "0";//订单号
	/**
	 * Per-tile values passed to highlightAmount; they default to each tile's face amount, while
	 * the payCode fields below default to 0.
	 */
	int free5 = 5;
	int free10 = 10;
	int free20 = 20;
	int free50 = 50;
	int free100 = 100;
	int free200 = 200;

	int payCode5 = 0;
	int payCode10 = 0;
	int payCode20 = 0;
	int payCode50 = 0;
	int payCode100 = 0;
	int payCode200 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goto_recharge_layout);
		
		// Only a non-null, non-empty extra replaces the default, and this must run before
		// initViews, which reads initialPayType.
		if(getIntent().getStringExtra("pay_type") != null && !getIntent().getStringExtra("pay_type").equals(""))
			initialPayType = getIntent().getStringExtra("pay_type");
		
		// 初始化View
		initViews();
		
		requestFreeRecharge();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	TextView amount5Text;// 充值
	TextView amount10Text;
	TextView amount20Text;
	TextView amount50Text;
	TextView amount100Text;
	TextView amount200Text;

	/**
	 * 初始化View
	 */
	View panicBuyingList;// 拼点盒子列表
	private void initViews() {
		panicBuyingList = findViewById(R.id.panicbuying_list);// 拼点盒子列表
		leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);// 左侧返回按钮
		titleView = (TextView) findViewById(R.id.the_title);// 标题
		titleName = (TextView) findViewById(R.id.title_name);// 标题

		amount5Text = (TextView) findViewById(R.id.text5);// 充值
		amount10Text = (TextView) findViewById(R.id.text10);
		amount20Text = (TextView) findViewById(R.id.text20);
		amount50Text = (TextView) findViewById(R.id.text50);
		amount100Text = (TextView) findViewById(R.id.text100);
		amount200Text = (TextView) findViewById(R.id.text200);

		payTypeGroup = (RadioGroup) findViewById(R.id.radioGroup);// 支付方式
		radioButton0 = (RadioButton) findViewById(R.id.radioGroupButton0);
		radioButton1 = (RadioButton) findViewById(R.id.radioGroupButton1);
		submitButton = (TextView) findViewById(R.id.rightoff_involved_in);// 提交按钮
		titleView.setVisibility(View.GONE);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(getResources().getString(R.string.goto_recharge2));
		leftReturnButton.setOnClickListener(this);
		
		amount5Text.setOnClickListener(this);
		amount10Text.setOnClickListener(this);
		amount20Text.setOnClickListener(this);
		amount50Text.setOnClickListener(this);
		amount100Text.setOnClickListener(this);
		amount200Text.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		// Highlights the 5 tile as the default choice, passing the current 5 and 0 back in so
		// selectedCount and selectedFree keep their starting values.
		selectAmountView(amount5Text,R.drawable.shape_corner_redwhite_background,0xFFF82552, selectedCount, selectedFree);
		
		// With no pay_type, submit and both methods are hidden, so no order can be submitted from
		// this screen.
		if(initialPayType == null || initialPayType.equals("") || initialPayType.length() == 0){
			submitButton.setVisibility(View.GONE);
			radioButton1.setVisibility(View.GONE);
			radioButton0.setVisibility(View.GONE);
			payType = "0";
		}else{
			// 显示
			submitButton.setVisibility(View.VISIBLE);
			// The two checks are independent, so when both match, radioButton1 is checked last and
			// wins: for "24" both buttons show, radioButton1 is checked and payType ends as "2";
			// for "3" only radioButton0 shows and payType is "1".
			if(initialPayType.indexOf("2") != -1 || initialPayType.indexOf("3") != -1){
				radioButton0.setVisibility(View.VISIBLE);
				radioButton0.setChecked(true);
				payType = "1";
			}else{
				radioButton0.setVisibility(View.GONE);
			}
			if(initialPayType.indexOf("4") != -1){
				radioButton1.setVisibility(View.VISIBLE);
				radioButton1.setChecked(true);
				payType = "2";
			}else{
				radioButton1.setVisibility(View.GONE);
			}
		}
		// Attached after the setChecked calls above, so those initial checks are not reported to
		// this listener.
		payTypeGroup.setOnCheckedChangeListener(new RechargeTypeListener(this));
	}

	
	/**
	 * 高亮显示选中的充值金额
	 * @param amount
	 * @param free
	 * @param payCode
	 */
	private void highlightAmount(int amount,int free,int payCode) {
		// Resets all six tiles to the unselected look; each call also sets selectedCount to 5 and
		// selectedFree to 0, which the matching case below then overwrites.
		selectAmountView(amount5Text, R.drawable.shape_corner_white_background,0xFF777476, 5, 0);
		selectAmountView(amount10Text, R.drawable.shape_corner_white_background,0xFF777476, 5, 0);
		selectAmountView(amount20Text, R.drawable.shape_corner_white_background,0xFF777476, 5, 0);
		selectAmountView(amount50Text, R.drawable.shape_corner_white_background,0xFF777476, 5, 0);
		selectAmountView(amount100Text, R.drawable.shape_corner_white_background,0xFF777476, 5, 0);
		selectAmountView(amount200Text, R.drawable.shape_corner_white_background,0xFF777476, 5, 0);
		
		// The matching tile's call runs last, so its last two arguments become selectedCount and
		// selectedFree: clicking the 10 tile passes free10 (10) and payCode10 (0), giving 10 and
		// 0, while an amount with no case leaves 5 and 0.
		switch (amount) {
		case 5:
			selectAmountView(amount5Text,R.drawable.shape_corner_redwhite_background,0xFFF82552, free, payCode);
			break;
		case 10:
			selectAmountView(amount10Text,R.drawable.shape_corner_redwhite_background,0xFFF82552, free, payCode);
			break;
		case 20:
			selectAmountView(amount20Text,R.drawable.shape_corner_redwhite_background,0xFFF82552, free, payCode);
			break;
		case 50:
			selectAmountView(amount50Text,R.drawable.shape_corner_redwhite_background,0xFFF82552, free, payCode);
			break;
		case 100:
			selectAmountView(amount100Text,R.drawable.shape_corner_redwhite_background,0xFFF82552, free, payCode);
			break;
		case 200:
			selectAmountView(amount200Text,R.drawable.shape_corner_redwhite_background,0xFFF82552, free, payCode);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 选中的充值金额
	 * @param textView
	 * @param layoutId
	 * @param textColor
	 * @param count
	 * @param free
	 */
	private void selectAmountView(TextView textView,int layoutId,int textColor,int count,int free){
		// Besides styling the tile, every call overwrites the shared selection state, whichever
		// tile is passed.
		textView.setBackgroundResource(layoutId);
		textView.setTextColor(textColor);
		selectedCount = count;
		selectedFree = free;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back asks for confirmation through showOrderDialog instead of closing the screen right
		// away.
		case R.id.left_return_btn:
			ViewAnimator.animateClick(leftReturnButton, 0.75f);
			showOrderDialog();
			break;
		case R.id.rightoff_involved_in:// 提交充值金额
			ViewAnimator.animateClick(submitButton, 0.95f);
			// Nothing is sent here, because the order is only submitted from the dialog's
			// listener: the positive slot is labelled cancel and closes the dialog, and the
			// negative slot is labelled determine and is handled by RetryOrderListener.
			if(selectedCount > 0){
				final MessageDialog.Builder builder = new MessageDialog.Builder(GotoRechargeActivity.this);
				builder.setTitle(getResources().getString(R.string.sure_to_submit));
				builder.setPositiveButton(getResources().getString(R.string.cancel),new DialogCloseListener(this));
				builder.setNegativeButton(getResources().getString(R.string.determine),new RetryOrderListener(this));
				builder.create().show();
			}
			break;
		case R.id.text5:
			ViewAnimator.animateClick(amount5Text, 0.95f);
			highlightAmount(5, free5, payCode5);
			break;
		case R.id.text10:
			ViewAnimator.animateClick(amount10Text, 0.95f);
			highlightAmount(10, free10, payCode10);
			break;
		case R.id.text20:
			ViewAnimator.animateClick(amount20Text, 0.95f);
			highlightAmount(20, free20, payCode20);
			break;
		case R.id.text50:
			ViewAnimator.animateClick(amount50Text, 0.95f);
			highlightAmount(50, free50, payCode50);
			break;
		case R.id.text100:
			ViewAnimator.animateClick(amount100Text, 0.95f);
			highlightAmount(100, free100, payCode100);
			break;
		case R.id.text200:
			ViewAnimator.animateClick(amount200Text, 0.95f);
			highlightAmount(200, free200, payCode200);
			break;
		}
	}
	
	/**
	 * 初始化dialog
	 */
	public void showOrderDialog()
	{
		final MessageDialog.Builder builder = new MessageDialog.Builder(GotoRechargeActivity.this);
		builder.setTitle(getResources().getString(R.string.order_dialog_message));
		// Each button gets a listener bound to this activity, with ExitOnDismissListener on the
		// positive slot and DialogDismissListener on the negative one.
		builder.setPositiveButton(getResources().getString(R.string.order_dialog_btn2),new ExitOnDismissListener(this));
		builder.setNegativeButton(getResources().getString(R.string.order_dialog_btn),new DialogDismissListener(this));
		builder.create().show();
	}

	/**
	 * 提交充值金额
	 * @param count
	 * @param free
	 * @param payType
	 * @param moneyUrl
	 * @param linearLayout
	 */
	public void addRecord(int count,int free,String payType,String moneyUrl,ViewGroup linearLayout)
	{
		// Builds {request: ADDREC, param: {mid, token, count, free, paytype}} as JSON and posts it
		// to moneyUrl; linearLayout is handed to the task.
		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("mid", AppConstants.mid);
		// The token is read from AppState.loginInfo at send time, so it reflects the current
		// session.
		paramMap.put("token", AppState.loginInfo.get("token"));
		paramMap.put("count", count);
		paramMap.put("free", free);
		paramMap.put("paytype", payType);
		
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("request", "ADDREC");
		params.put("param", paramMap);
		String data = JsonUtil.toJson(params);
		CheckOrderTask task = new CheckOrderTask(moneyUrl, this, linearLayout, data);
		
		// The callback is given both the task and the payType that was sent.
		task.execute(new TaskListener[] { new RechargeOrderCallback(this,task,payType)});
	}
	
	/**
	 * 获取赠送次数
	 */
	public void requestFreeRecharge(){
		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("mid", AppConstants.mid);
		
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("request", "FREE");
		params.put("param", paramMap);
		String data = JsonUtil.toJson(params);
		// FREE carries only mid and no token; the task gets an empty URL and no view, and
		// RechargeInfoCallback handles the reply.
		PbCheckOrderTask task = new PbCheckOrderTask("", this, null, data);
		
		task.execute(new TaskListener[] { new RechargeInfoCallback(this,task)});
	}
	
	/**
	 * 提交充值支付
	 */
	public void requestAliPayment(){
		// Sends the current orderId (initially "0") and payData fields, so both should be set
		// before this call; unlike the other requests it targets ApiUrls.moneBuyUrl.
		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("mid", AppConstants.mid);
		paramMap.put("token", AppState.loginInfo.get("token"));
		paramMap.put("id", orderId);
		paramMap.put("data", payData);
		
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("request", "RECALIPAY");
		params.put("param", paramMap);
		String data = JsonUtil.toJson(params);
		
		new PayWayTask("", this, null, data,ApiUrls.moneBuyUrl).execute(new TaskListener[]{
				new EmptyRechargeCallback(this)
		});
	}
	
	/**
	 * Payment data included in the RECALIPAY request, null until it is assigned.
	 */
	String payData;//支付数据
	@SuppressLint("HandlerLeak")
	Handler rechargeResultHandler = new PaymentResultHandler(this);
}
