/*
 * Shows a single order, named by the "order_code" intent extra. It appears as a list with the
 * summary in a header view and the totals and action buttons in a footer view. onCreate builds the
 * views, then loadOrderInfo sends an "OINFO" request whose result goes to OrderDetailLoadCallback.
 * The click handlers read order, payWay, payOrderId and goodsList. This class never assigns any of
 * them, so they must be filled before the buttons are used. Payment goes either to Alipay through
 * AlipayPayer with alipayHandler, or to WeChat Pay through WXPayHelper with wxPayHandler. payOrder
 * reports the chosen method to the server in an "ALIPAY" request.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConstants;
import app.config.AppState;
import app.listing.OrderCheckAdapter;
import app.net.ApiUrls;
import app.task2.GetInMallTask;
import app.task3.OrderInfoTask;
import app.task3.PayWayTask;
import com.google.gson.internal.LinkedTreeMap;
import alipay.AlipayPayer;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.ToastUtil;
import com.mx.talbetia.lord.ui.view.MessageDialog;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;
import com.mx.talbetia.sdk.wxpay.WXPayChecker;
import com.mx.talbetia.sdk.wxpay.WXPayHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout leftReturnLayout; // 标题左边返回按钮
	private TextView titleView; // 标题
	/**
	 * Both views are inflated without a parent and attached to detailListView as its header and
	 * footer.
	 */
	private View headView; // 订单详情列表的头部
	private View bottomView; // 订单详情列表的底部

	/*********** UI组件 ****************/
	ListView detailListView; // 订单详情列表

	TextView orderNumView; // 订单号
	TextView orderStatusView; // 订单状态
	TextView nameView; // 用户名
	TextView phoneView; // 联系电话
	TextView addressView; // 配送地址
	TextView storeNameView; // 店铺名字
	ImageView storeLogoView; // 店铺logo
	ImageView paymentResultView; // 支付结果图标
	TextView orderPriceView; // 订单总价
	TextView freightView; // 配送费
	TextView totalSumView; // 实际付款金额
	TextView orderTimeView; // 创建时间
	TextView leaveMsgView; // 订单留言
	TextView noTextView; // 无留言提示
	TextView payWayView; // 支付方式

	Button cancelOrderButton; // 取消订单按钮
	Button submitOrderButton; // 提交(去付款)按钮
	Button confirmReceiptButton; // 确认收货按钮
	/***********************************/

	OrderCheckAdapter adapter; // 订单详情列表适配器

	/**
	 * The raw parsed order. Its values are Objects, so each one is converted with toString()
	 * before use.
	 */
	LinkedTreeMap<String, Object> order = null; // 订单详情
	ArrayList<LinkedTreeMap<String, String>> goodsList = null; // 总共商品
	/**
	 * Always prints two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00"); // 价格转为两位小数
	/**
	 * Starts as true. When false, the pay button only shows a toast.
	 */
	boolean canPay = true; // 是否可以支付
	String orderCode; // 订单编号
	/**
	 * Passed to WXPayHelper and copied into AppState.wxPayOrderId.
	 */
	String payOrderId; // 支付订单号
	/**
	 * Compared against the localised alipay, cash_on_delivery and wx_pay strings, so it must hold
	 * one of those exact texts.
	 */
	String payWay; // 支付方式
	String payData; // 支付数据

	/**
	 * Created in onCreate and created again on each WeChat Pay attempt.
	 */
	private IWXAPI wxApi; // 微信支付

	/*******************
	 * 支付结果回调
	 *****************************/
	@SuppressLint("HandlerLeak")
	Handler wxPayHandler = new FinishHandler(this); // 微信支付

	/**
	 * Both handlers are created at field initialisation with this activity. wxPayHandler goes to
	 * WXPayHelper, and this one goes to AlipayPayer.
	 */
	@SuppressLint("HandlerLeak")
	Handler alipayHandler = new OrderDetailPaymentHandler(this); // 支付回调处理

	/**
	 * 带icon的view
	 * 
	 * @param view
	 * @param iconRes
	 */
	void setLeftDrawable(TextView view, int iconRes) {
		// Bounds are set to the drawable's minimum size because setCompoundDrawables needs bounds
		// already set. The top, right and bottom drawables are cleared.
		Drawable drawable = getResources().getDrawable(iconRes);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		view.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * 获取店铺信息
	 * 
	 * @param shopId
	 */
	final void loadShopInMall(String shopId) {
		// Sends a "SHOPINMALL" request with sid and mid only, without a token. The task and this
		// activity go to OrderDetailCallback.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("sid", shopId);
		param.put("mid", AppConstants.mid);

		HashMap<String, Object> mall = new HashMap<String, Object>();
		mall.put("request", "SHOPINMALL");
		mall.put("param", param);
		String resultString = JsonUtil.toJson(mall);

		GetInMallTask getInMallTask = new GetInMallTask("", this,
				(ViewGroup) findViewById(R.id.order_detail), resultString);
		getInMallTask
				.execute(new OrderDetailCallback(this, getInMallTask));
	}

	/**
	 * 加载图片
	 * 
	 * @param url
	 * @param imgView
	 */
	void loadImage(String url, ImageView imgView) {
		// Uses the image loader and display options shared through the MyApplication instance,
		// with EmptyImageLoadListener as the listener.
		MyApplication.getInstance().imageLoader.displayImage(url, imgView,
				MyApplication.getInstance().imageOptions,
				new EmptyImageLoadListener(this));
	}

	/**
	 * UI初始化
	 */
	private void initViews() {
		leftReturnLayout = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.order_details));
		detailListView = (ListView) findViewById(R.id.order_detial_listview);

		LayoutInflater inflater = getLayoutInflater();
		// The header and footer are inflated with no root, so their views are found on them
		// directly rather than through the activity.
		headView = inflater.inflate(R.layout.my_order_details_head_lay, null);
		bottomView = inflater.inflate(R.layout.my_order_details_bottom_lay,
				null);

		orderNumView = (TextView) headView.findViewById(R.id.order_num);
		orderStatusView = (TextView) headView.findViewById(R.id.order_status);
		nameView = (TextView) headView.findViewById(R.id.name);
		phoneView = (TextView) headView.findViewById(R.id.phone);
		addressView = (TextView) headView.findViewById(R.id.address);
		storeNameView = (TextView) headView.findViewById(R.id.store_name);
		storeLogoView = (ImageView) headView.findViewById(R.id.store_log);
		paymentResultView = (ImageView) headView
				.findViewById(R.id.result_payment);
		payWayView = (TextView) bottomView.findViewById(R.id.order_pay_way);
		orderPriceView = (TextView) bottomView.findViewById(R.id.order_price);
		freightView = (TextView) bottomView.findViewById(R.id.freight);
		totalSumView = (TextView) bottomView.findViewById(R.id.total_sum);
		orderTimeView = (TextView) bottomView.findViewById(R.id.order_time);
		leaveMsgView = (TextView) bottomView.findViewById(R.id.Leave_msg_text);
		noTextView = (TextView) bottomView.findViewById(R.id.no_text);
		// By default the no-message hint is shown and the message text is hidden.
		leaveMsgView.setVisibility(View.GONE);
		noTextView.setVisibility(View.VISIBLE);

		cancelOrderButton = (Button) bottomView.findViewById(R.id.cancel_order);
		submitOrderButton = (Button) bottomView.findViewById(R.id.submit_order1);
		confirmReceiptButton = (Button) bottomView
				.findViewById(R.id.confirm_receipt);

		// They are added here before any adapter is set; older Android versions require headers to
		// be added before setAdapter.
		detailListView.addHeaderView(headView);
		detailListView.addFooterView(bottomView);

		leftReturnLayout.setOnClickListener(this);
		storeNameView.setOnClickListener(this);
		cancelOrderButton.setOnClickListener(this);
		submitOrderButton.setOnClickListener(this);
		confirmReceiptButton.setOnClickListener(this);
	}

	/**
	 * 提交支付方式
	 */
	public void payOrder() {
		// Requires order and payWay to be set. Only the alipay, cash_on_delivery and wx_pay texts
		// add a "paytype" (2, 1 and 4 respectively); any other payWay sends the request without
		// that key.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mid", AppConstants.mid);
		param.put("token", (String) AppState.loginInfo.get("token"));
		param.put("order_code", order.get("order_code").toString());
		param.put("data", payData);
		if (payWay.equals(getResources().getString(R.string.alipay))) {
			param.put("paytype", "2");
		} else if (payWay.equals(getResources().getString(
				R.string.cash_on_delivery))) {
			param.put("paytype", "1");
		} else if (payWay.equals(getResources().getString(R.string.wx_pay))) {
			param.put("paytype", "4");
		}

		HashMap<String, Object> mall = new HashMap<String, Object>();
		// The same request name is used whichever method is chosen. The result goes to
		// CashOnDeliveryCallback.
		mall.put("request", "ALIPAY");
		mall.put("param", param);
		String resultString = JsonUtil.toJson(mall);

		PayWayTask payWayTask = new PayWayTask("", this, resultString);
		payWayTask
				.execute(new CashOnDeliveryCallback(this));
	}

	/**
	 * 获取订单信息
	 */
	public void loadOrderInfo() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("token", (String) AppState.loginInfo.get("token"));
		param.put("mid", AppConstants.mid);
		// Uses the code read from the intent in onCreate.
		param.put("order_code", orderCode);

		HashMap<String, Object> mall = new HashMap<String, Object>();
		mall.put("request", "OINFO");
		mall.put("param", param);
		String resultString = JsonUtil.toJson(mall);

		OrderInfoTask orderInfoTask = new OrderInfoTask("", this,
				(ViewGroup) findViewById(R.id.order_detail), resultString);
		orderInfoTask.execute(new OrderDetailLoadCallback(this,
				orderInfoTask));
	}

	/**
	 * 订单详情点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// 左边返回按钮
		case R.id.left_return_btn:
			ViewAnimator.animateClick(leftReturnLayout, 0.75f);
			this.finish();
			break;

		// 店铺名字
		case R.id.store_name:
			// The store link works only when the order has a non-empty uid and app_name. Otherwise
			// the tap does nothing.
			if (order != null && !order.equals("")
					&& order.get("uid") != null
					&& !order.get("uid").equals("")) {
				if (order.get("app_name") != null
						&& !order.get("app_name").equals("")) {
					ViewAnimator.animateClick(storeNameView, 0.95f);

					// Both branches leave AppConstants.uid holding this order's uid. The intent
					// itself carries only FROM_LAY and store_name.
					if (AppConstants.uid != null
							&& !AppConstants.uid
									.equals("")) {
						AppConstants.uid = "";
						AppConstants.uid = order
								.get("uid").toString();
					} else {
						AppConstants.uid = order
								.get("uid").toString();
					}
					Intent storeIntent = new Intent(this,
							HomeStoreActivity.class);
					storeIntent.putExtra("FROM_LAY", "HOMESHOP");
					storeIntent.putExtra("store_name", order.get("app_name")
							.toString());
					startActivity(storeIntent);
				}
			}

			break;

		// 取消订单按钮
		case R.id.cancel_order:
			// In this dialog the positive button is labelled cancel and goes to
			// ConfirmDismissListener. The negative button, labelled determine, runs
			// CancelOrderClickListener.
			ViewAnimator.animateClick(cancelOrderButton, 0.9f);
			MessageDialog.Builder cancelOrderBuilder = new MessageDialog.Builder(this);
			cancelOrderBuilder.setTitle(getResources().getString(R.string.sure_cancel_order));
			cancelOrderBuilder.setPositiveButton(getResources().getString(R.string.cancel), new ConfirmDismissListener(this));
			cancelOrderBuilder.setNegativeButton(getResources().getString(R.string.determine), new CancelOrderClickListener(this));
			cancelOrderBuilder.create().show();
			break;

		// 提交(去付款)按钮
		case R.id.submit_order1:
			ViewAnimator.animateClick(submitOrderButton, 0.9f);
			// order must already be loaded here, because order.get runs before any of the checks
			// below. As above, AppConstants.uid ends up with the order's uid.
			if (AppConstants.uid != null
					&& !AppConstants.uid.equals("")) {
				AppConstants.uid = "";
				AppConstants.uid = order.get("uid").toString();
			} else {
				AppConstants.uid = order.get("uid").toString();
			}
			if (canPay == true) {
				// Alipay runs only if sum is present and not "0" and type is "0". Other type
				// values do nothing.
				if (payWay.equals(getResources().getString(R.string.alipay))) {
					if (order != null && order.size() != 0
							&& order.get("sum") != null
							&& !order.get("sum").equals("0")) {
						if (order.get("type") != null
								&& !order.get("type").equals("")) {
							if (order.get("type").equals("0")) {
								// The subject falls back to a fixed title, and the body falls back
								// to the subject. Both come from the first goods entry. For
								// [{name:"Tea", description:""}] both become "Tea".
								String message = "商品标题";
								if (goodsList != null
										&& goodsList.get(0).get("name") != null
										&& !goodsList.get(0).get("name")
												.equals("")) {
									message = goodsList.get(0).get("name")
											.toString();
								}
								String infor = message;
								if (goodsList != null
										&& goodsList.get(0).get(
												"description") != null
										&& !goodsList.get(0)
												.get("description")
												.equals("")) {
									infor = goodsList.get(0)
											.get("description").toString();
								}
								String order_code = order.get(
										"order_code").toString();
								String order_total = order.get("sum")
										.toString();

								// Empty when the order has no uid.
								String fId = "";
								if (order != null
										&& !order
												.equals("")
										&& order.get("uid") != null
										&& !order
												.get("uid")
												.equals(""))
									fId = order.get("uid")
											.toString();
								// The payer gets the order code, subject, body and total, plus
								// fId, the order-list URL, and alipayHandler for the result.
								new AlipayPayer(this, alipayHandler,
										order_code, message, infor,
										order_total, fId, ApiUrls.mallOrderListUrl).pay();// Call
																					// aliPay
																					// order
							}
						}
					}

				} else if (payWay.equals(getResources().getString(R.string.wx_pay))) {
					// If WeChat is available, the order id, code, amount and first goods name are
					// stored in AppState globals before submitOrder.
					wxApi = WXAPIFactory.createWXAPI(this, null);
					if (WXPayChecker.checkWXAvailable(this, wxApi)) {
						AppState.wxPayOrderId = payOrderId;
						AppState.wxPayOrderCode = order.get("order_code").toString();
						AppState.wxPayAmount = order.get("sum").toString();
						AppState.wxPayGoodsName = goodsList.get(0).get("name")
								.toString();
						WXPayHelper wxPay = new WXPayHelper(this, payOrderId,
								wxPayHandler, "WXPAY", ApiUrls.wxPayUrl);
						wxPay.submitOrder();
					} else {
						// Shown when the WeChat check fails; no payment is started.
						ToastUtil.show(getApplicationContext(), "未检测到微信，请安装微信后重试");
					}
				}
			} else {
				// The toast text is did_not_come followed directly by app_name.
				Toast.makeText(
						this,
						new StringBuilder(getResources()
								.getString(R.string.did_not_come))
								.append(getResources().getString(R.string.app_name))
								.toString(),
						Toast.LENGTH_SHORT).show();
			}
			break;

		// 确认收货按钮
		case R.id.confirm_receipt:
			// Uses the same dialog pattern as cancel. The positive "cancel" button goes to
			// CloseDialogListener, and the negative "determine" button runs
			// ReceiptConfirmClickListener.
			ViewAnimator.animateClick(confirmReceiptButton, 0.9f);
			MessageDialog.Builder confirmBuilder = new MessageDialog.Builder(this);
			confirmBuilder.setTitle(getResources().getString(R.string.to_confirm_receipt2));
			confirmBuilder.setPositiveButton(getResources().getString(R.string.cancel), new CloseDialogListener(this));
			confirmBuilder.setNegativeButton(getResources().getString(R.string.determine), new ReceiptConfirmClickListener(this));
			confirmBuilder.create().show();
			break;

		}
	}

	/**
	 * orderCode must be read before loadOrderInfo, which sends it. initViews must run before the
	 * load so its results have views to fill.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_details);
		wxApi = WXAPIFactory.createWXAPI(this, null);
		initViews();
		orderCode = getIntent().getStringExtra("order_code");
		loadOrderInfo();
	}

	/**
	 * Only calls super, so the order is loaded once, in onCreate, and not again when the screen
	 * returns to view.
	 */
	protected void onStart() {
		super.onStart();
	}
}
