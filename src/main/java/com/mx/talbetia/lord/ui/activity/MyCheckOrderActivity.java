/*
 * Runs the checkout screen: onCreate builds the order rows either from one item in
 * AppState.goodsDetails or from the checked rows of one cart store, shows them in a list stretched
 * to its full height, and then starts ORDERCHECK, SHOPINMALL and BUSINESS requests. goodsItems
 * feeds the display adapter, while orderGoodsList holds the gid/count/pid rows sent to the server;
 * both get one entry per chosen row. onStart copies any address picked on the address screen into
 * the name, phone and address views and into addressId. The submit button checks
 * isServiceAvailable, isOpenForBusiness and addressId before showing a confirm dialog. submitOrder
 * and payByAlipay each turn the chosen pay-type label into a numeric code and send AOD and ALIPAY
 * requests.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConstants;
import app.config.AppState;
import app.listing.CheckoutGoodsAdapter;
import app.task2.GetBusinessTask;
import app.task2.GetInMallTask;
import app.task3.CheckOrderTask2;
import app.task3.PayWayTask;
import app.task3.SubmitOrderTask;
import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.KeyboardListenRelativeLayout;
import com.mx.talbetia.lord.ui.view.MessageDialog;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCheckOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout leftReturnLayout;
	private TextView titleView;
	TextView nameView;
	TextView phoneView;
	TextView addressView;
	private RelativeLayout editBtnLayout;

	private Handler listHandler;
	private CheckoutGoodsAdapter goodsAdapter;
	private ListView goodsListView;
	/**
	 * Display rows for CheckoutGoodsAdapter, each a string-keyed map with count, name,
	 * description, price, dprice, qmjifen, njifen, value, pid, picture and gid; missing values are
	 * stored as "" rather than left out.
	 */
	ArrayList<LinkedTreeMap<String, Object>> goodsItems = null;

	TextView orderPriceView;
	TextView freightView;
	private EditText remarkEdit;
	TextView totalSumView;
	private Button submitButton;
	private RadioGroup payTypeGroup;
	RadioButton alipayRadio;
	RadioButton cashRadio;
	RadioButton wxRadio;
	/**
	 * Goods total: dprice or price of the single item, or the "sum" extra on the cart path.
	 */
	float goodsSum = 0;

	private KeyboardListenRelativeLayout keyboardLayout;

	SubmitOrderTask submitTask;

	float pointsDiscount = 0;
	/**
	 * Two-decimal pattern, so for example 12.5f formats as "12.50".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");

	/**
	 * Sent as order_code by payByAlipay, and orderData is sent as data in the same request.
	 */
	String orderCode = "0";
	String orderData;
	String uid = "";
	/**
	 * Both flags start true, so submission is allowed until the shop and business callbacks report
	 * otherwise.
	 */
	boolean isOpenForBusiness = true;
	boolean isServiceAvailable = true;
	String sourceTag;
	String remark;
	String payType;
	String addressId;
	private LinkedTreeMap<String, String> pendingPair;
	/**
	 * Address map applied in onStart; its "aid" is passed back to the address screen as the "id"
	 * extra.
	 */
	LinkedTreeMap<String, String> selectedAddress;

	/**
	 * Builds {"request":"SHOPINMALL","param":{"sid":shopId,"mid":...}} and hands the JSON to
	 * GetInMallTask; the result is handled by InMallFlagCallback, which also receives the task.
	 */
	private void loadShopInMall(String shopId) {
		Map<String, String> parameter = new HashMap<String, String>();
		parameter.put("sid", shopId);
		parameter.put("mid", AppConstants.mid);

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("request", "SHOPINMALL");
		param.put("param", parameter);
		// 根据map中的内容生成json字符串
		String resultString = JsonUtil.toJson(param);
		Log.i("resultString", "map 入驻== " + param);
		GetInMallTask shopTask = new GetInMallTask("", this, resultString);
		shopTask.execute(new InMallFlagCallback(this, shopTask));
	}

	/**
	 * Sends a BUSINESS request for the given uid; the task is given the check_order_lay root view
	 * along with the JSON, and BusinessFlagCallback handles the result.
	 */
	private void loadBusinessInfo(String uid) {
		Map<String, String> parameter = new HashMap<String, String>();
		parameter.put("uid", uid);

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("request", "BUSINESS");
		param.put("param", parameter);
		// 根据map中的内容生成json字符串
		String resultString = JsonUtil.toJson(param);
		Log.i("resultString", "resultString 打烊== " + param);
		GetBusinessTask businessTask = new GetBusinessTask("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), resultString);
		businessTask.execute(new BusinessFlagCallback(this, businessTask));
	}

	/**
	 * Both handlers are built during field initialisation, before onCreate, and each receives this
	 * activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler checkHandler = new OrderFinishHandler(this);
	@SuppressLint("HandlerLeak")
	Handler payHandler = new CheckoutPaymentHandler(this);

	/**
	 * Must run after setContentView, since every lookup here depends on the my_order_check layout
	 * being inflated.
	 */
	private void initViews() {
		keyboardLayout = (KeyboardListenRelativeLayout) this
				.findViewById(R.id.check_order_lay);
		leftReturnLayout = (RelativeLayout) this
				.findViewById(R.id.left_return_btn);
		titleView = (TextView) this.findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.check_the_order));
		nameView = (TextView) this.findViewById(R.id.name);
		phoneView = (TextView) this.findViewById(R.id.phone);
		addressView = (TextView) this.findViewById(R.id.address);
		editBtnLayout = (RelativeLayout) this.findViewById(R.id.edit_btn);
		goodsListView = (ListView) this.findViewById(R.id.order_ceck_listview);
		orderPriceView = (TextView) this.findViewById(R.id.order_price_check);
		freightView = (TextView) this.findViewById(R.id.freight_check);
		remarkEdit = (EditText) this.findViewById(R.id.editText);
		totalSumView = (TextView) this.findViewById(R.id.total_sum_check);
		submitButton = (Button) this.findViewById(R.id.submit_order);
		payTypeGroup = (RadioGroup) this.findViewById(R.id.radioGroup);
		alipayRadio = (RadioButton) this.findViewById(R.id.radioGroupButton2);
		cashRadio = (RadioButton) this.findViewById(R.id.radioGroupButton1);
		wxRadio = (RadioButton) this.findViewById(R.id.radioGroupButton3);
		wxRadio.setVisibility(View.GONE);
		// Alipay is the default pay type until the radio listener changes it; the WeChat option is
		// shown only when wxPayOffered is "WX".
		payType = alipayRadio.getText().toString();
		// AppState.wxPayOffered must be non-null here, or the comparison throws.
		if(AppState.wxPayOffered.equals("WX")){
			wxRadio.setVisibility(View.VISIBLE);
		}
		// PaymentMethodListener gets this activity; the submit methods read the payType field that
		// it keeps.
		payTypeGroup.setOnCheckedChangeListener(new PaymentMethodListener(this));
		keyboardLayout
				.setOnKeyboardStateChangedListener(new KeyboardVisibilityListener(
						this));
		editBtnLayout.setOnClickListener(this);
		leftReturnLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Called from the back button; the dialog's two buttons use listeners that each receive this
	 * activity, and the negative one is DismissAndFinishListener.
	 */
	public void showExitDialog() {
		MessageDialog.Builder builder = new MessageDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.order_dialog_message));
		builder.setPositiveButton(getResources()
				.getString(R.string.order_dialog_btn),
				new DismissDialogListener2(this));
		builder.setNegativeButton(getResources()
				.getString(R.string.order_dialog_btn2),
				new DismissAndFinishListener(this));
		builder.create().show();
	}

	/**
	 * The pay-type label is compared with string resources. The alipay text becomes paytype "2",
	 * cash_on_delivery becomes "1" and wx_pay becomes "4". A label matching none of them leaves
	 * paytype out of the request.
	 */
	public void submitOrder(String remark, List<HashMap<String, String>> goods,
			String aid, String payType) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mid", AppConstants.mid);
		// AppState.loginInfo must be non-null, as every request in this class reads the token from
		// it.
		parameter.put("token", AppState.loginInfo.get("token"));
		parameter.put("goods", goods);
		parameter.put("description", remark);
		parameter.put("aid", aid);
		// 货到付款，支付宝
		if (payType.equals(getResources().getString(R.string.alipay))) {
			parameter.put("paytype", "2");
		} else if (payType.equals(getResources().getString(R.string.cash_on_delivery))) {
			parameter.put("paytype", "1");
		} else if (payType.equals(getResources().getString(R.string.wx_pay))) {
			parameter.put("paytype", "4");
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("request", "AOD");
		param.put("param", parameter);
		// 根据map中的内容生成json字符串
		String resultString = JsonUtil.toJson(param);
		Log.i("resultString", "resultString AOD== " + param.get("request"));
		// The task is kept in submitTask. It shows the in_order_to_submit text as its message, and
		// OrderSubmitCallback receives the pay type that was chosen at the moment of submission.
		submitTask = new SubmitOrderTask(getResources().getString(
				R.string.in_order_to_submit), this, null, resultString);
		submitTask.execute(new OrderSubmitCallback(this, payType));
	}

	/**
	 * Sends the gid/count/pid rows in orderGoodsList as an ORDERCHECK request;
	 * CheckoutLoadCallback receives the task and handles the reply.
	 */
	public void checkOrderGoods(List<HashMap<String, String>> goods) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mid", AppConstants.mid);
		parameter.put("token", AppState.loginInfo.get("token"));
		parameter.put("goods", goods);

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("request", "ORDERCHECK");
		param.put("param", parameter);
		// 根据map中的内容生成json字符串
		String resultString = JsonUtil.toJson(param);
		Log.i("resultString", "map 核对订单== " + param.get("request"));
		CheckOrderTask2 checkTask = new CheckOrderTask2("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), resultString);
		checkTask.execute(new CheckoutLoadCallback(this, checkTask));
	}

	/**
	 * Sends an ALIPAY request built from orderCode and orderData. Its paytype follows the current
	 * payType field with the same 2/1/4 mapping as submitOrder, so it is not fixed to Alipay.
	 */
	public void payByAlipay() {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mid", AppConstants.mid);
		parameter.put("token", AppState.loginInfo.get("token"));
		parameter.put("order_code", orderCode);
		parameter.put("data", orderData);
		// 货到付款，支付宝
		if (payType.equals(getResources().getString(R.string.alipay))) {
			parameter.put("paytype", "2");
		} else if (payType.equals(getResources().getString(R.string.cash_on_delivery))) {
			parameter.put("paytype", "1");
		} else if (payType.equals(getResources().getString(R.string.wx_pay))) {
			parameter.put("paytype", "4");
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("request", "ALIPAY");
		param.put("param", parameter);
		// 根据map中的内容生成json字符串
		String resultString = JsonUtil.toJson(param);
		PayWayTask payTask = new PayWayTask("", this, resultString);
		payTask.execute(new EmptyOrderCallback(this));
	}

	/**
	 * Created in onCreate with a null app id.
	 */
	IWXAPI wxApi ;
	@Override
	@SuppressLint("HandlerLeak")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// chosenAddress is cleared so an address chosen on an earlier visit is not applied by
		// onStart; only a fresh pick made from the address screen fills it again.
		AppState.chosenAddress = null;
		setContentView(R.layout.my_order_check);
		wxApi = WXAPIFactory.createWXAPI(this, null);
		initViews();
		// Created before either branch below, because both adapters are built with this handler.
		listHandler = new QuantityUpdateHandler(this);
		goodsItems = new ArrayList<LinkedTreeMap<String, Object>>();
		// The "from" extra picks the source: the single-item paths build one row with count "1"
		// from AppState.goodsDetails, and "shoppingcar" builds rows from the cart. A missing extras
		// bundle or "from" key throws.
		if (getIntent().getExtras().get("from").equals("GoodsDetails")
				|| getIntent().getExtras().get("from")
						.equals("StartSnapUp")) {
			// Used at the end of onCreate as the sid for SHOPINMALL and as the uid for BUSINESS.
			uid = getIntent().getStringExtra("uid");
			LinkedTreeMap<String, Object> tempMap = new LinkedTreeMap<String, Object>();
			// A single-item checkout always starts with a quantity of "1", matching the count sent
			// in orderGoodsList.
			tempMap.put("count", "1");
			// Each field copies the detail value when it is non-null and non-empty, and stores ""
			// otherwise. A null goodsDetails therefore gives a row of empty strings instead of
			// throwing.
			if (AppState.goodsDetails != null
					&& AppState.goodsDetails.get("name") != null
					&& !AppState.goodsDetails.get("name").equals("")) {
				tempMap.put("name", AppState.goodsDetails.get("name"));
			} else {
				tempMap.put("name", "");
			}
			if (AppState.goodsDetails != null
					&& AppState.goodsDetails.get("description") != null
					&& !AppState.goodsDetails.get("description").equals("")) {
				tempMap.put("description",
						AppState.goodsDetails.get("description"));
			} else {
				tempMap.put("description", "");
			}
			if (AppState.goodsDetails != null
					&& AppState.goodsDetails.get("price") != null
					&& !AppState.goodsDetails.get("price").equals("")) {
				tempMap.put("price", AppState.goodsDetails.get("price"));
			} else {
				tempMap.put("price", "");
			}
			if (AppState.goodsDetails != null
					&& AppState.goodsDetails.get("dprice") != null
					&& !AppState.goodsDetails.get("dprice").equals("")) {
				tempMap.put("dprice", AppState.goodsDetails.get("dprice"));
			} else {
				tempMap.put("dprice", "");
			}
			if (AppState.goodsDetails != null
					&& AppState.goodsDetails.get("qmjifen") != null
					&& !AppState.goodsDetails.get("qmjifen").equals("")) {
				tempMap.put("qmjifen", AppState.goodsDetails.get("qmjifen"));
			} else {
				tempMap.put("qmjifen", "");
			}
			if (AppState.goodsDetails != null
					&& AppState.goodsDetails.get("njifen") != null
					&& !AppState.goodsDetails.get("njifen").equals("")) {
				tempMap.put("njifen", AppState.goodsDetails.get("njifen"));
			} else {
				tempMap.put("njifen", "");
			}
			if (AppState.goodsDetails != null
					&& AppState.goodsDetails.get("proM") != null
					&& !AppState.goodsDetails.get("proM").equals("")) {
				// proM is cast to a string map; its "value" becomes the row's value and its "id"
				// becomes the row's pid.
				LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) AppState.goodsDetails
						.get("proM");
				if (map.get("value") != null && !map.get("value").equals("")) {
					tempMap.put("value", map.get("value"));
				} else {
					tempMap.put("value", "");
				}
				if (map.get("id") != null && !map.get("id").equals("")) {
					tempMap.put("pid", map.get("id"));
				} else {
					tempMap.put("pid", "");
				}
			} else {
				tempMap.put("value", "");
				tempMap.put("pid", "");
			}
			// The picture comes from AppState.goodsPictures for GoodsDetails and from goodsDetails
			// for StartSnapUp.
			if (getIntent().getExtras().get("from").equals("GoodsDetails")) {
				if (AppState.goodsPictures != null
						&& AppState.goodsPictures.size() != 0
						&& AppState.goodsPictures.get(0) != null
						&& !AppState.goodsPictures.get(0).equals("")) {
					tempMap.put("picture", AppState.goodsPictures.get(0));
				} else {
					tempMap.put("picture", "");
				}
			} else if (getIntent().getExtras().get("from")
					.equals("StartSnapUp")) {
				if (AppState.goodsDetails != null
						&& AppState.goodsDetails.get("picture") != null
						&& !AppState.goodsDetails.get("picture").equals("")) {
					tempMap.put("picture", AppState.goodsDetails.get("picture"));
				} else {
					tempMap.put("picture", "");
				}

			} else {
				tempMap.put("picture", "");
			}
			// The gid comes from the "id" extra, not from goodsDetails, and is also used as the
			// gid in the request row below.
			tempMap.put("gid", this.getIntent().getStringExtra("id"));
			goodsItems.add(tempMap);

			goodsAdapter = new CheckoutGoodsAdapter(this, goodsItems, listHandler);
			goodsListView.setAdapter(goodsAdapter);

			// A single request row mirrors the display row: the same gid, count "1", and the proM
			// id as pid.
			orderGoodsList = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> tempHashMap = new HashMap<String, String>();
			tempHashMap.put("gid", getIntent().getStringExtra("id"));
			tempHashMap.put("count", "1");
			if (AppState.goodsDetails != null
					&& AppState.goodsDetails.get("proM") != null
					&& !AppState.goodsDetails.get("proM").equals("")) {
				LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) AppState.goodsDetails
						.get("proM");
				if (map.get("id") != null && !map.get("id").equals("")) {
					tempHashMap.put("pid", map.get("id"));
				} else {
					tempHashMap.put("pid", "");
				}
			} else {
				tempHashMap.put("pid", "");
			}
			orderGoodsList.add(tempHashMap);
			// dprice wins when it is present and non-zero, otherwise price is used, otherwise 0.
			// For example, dprice "0" with price "25.5" gives goodsSum 25.5. A non-numeric string
			// throws NumberFormatException.
			if (AppState.goodsDetails != null
					&& AppState.goodsDetails.get("dprice") != null
					&& !AppState.goodsDetails.get("dprice").toString()
							.equals("")
					&& Float.parseFloat(AppState.goodsDetails.get("dprice")
							.toString()) != 0) {
				goodsSum = Float.parseFloat(AppState.goodsDetails.get("dprice")
						.toString());
			} else if (AppState.goodsDetails != null
					&& AppState.goodsDetails.get("price") != null
					&& !AppState.goodsDetails.get("price").toString().equals("")
					&& Float.parseFloat(AppState.goodsDetails.get("price")
							.toString()) != 0) {
				goodsSum = Float.parseFloat(AppState.goodsDetails.get("price")
						.toString());
			} else {
				goodsSum = 0;
			}
		} else if (getIntent().getExtras().get("from").equals("shoppingcar")) {
			uid = getIntent().getStringExtra("uid");
			// The position extra is a string index into AppState.cartStores; a non-numeric value
			// throws, and an index past the list's end throws when cartStores is not empty.
			int currentSession = Integer.valueOf(getIntent().getStringExtra(
					"position"));
			orderGoodsList = new ArrayList<HashMap<String, String>>();
			ArrayList<LinkedTreeMap<String, Object>> shoppingCartList = new ArrayList<LinkedTreeMap<String, Object>>();
			// The store is read only when cartStores is non-empty, and its cartList must be
			// non-null and neither "" nor an empty string form.
			if (AppState.cartStores != null
					&& AppState.cartStores.size() != 0
					&& AppState.cartStores.get(currentSession).get("cartList") != null
					&& !AppState.cartStores.get(currentSession).get("cartList")
							.equals("")
					&& AppState.cartStores.get(currentSession).get("cartList")
							.toString().length() != 0) {
				shoppingCartList = (ArrayList<LinkedTreeMap<String, Object>>) AppState.cartStores
						.get(currentSession).get("cartList");
				for (int h = 0; h < shoppingCartList.size(); h++) {
					// The checked-line map is looked up by the session index as a string. For
					// example, session 0 with cartCheckedLines {"0": {x:"0", y:"2"}} takes cart
					// rows 0 and 2 and skips row 1.
					if (AppState.cartCheckedLines != null
							&& AppState.cartCheckedLines.size() != 0
							&& AppState.cartCheckedLines.get(String
									.valueOf(currentSession)) != null
							&& !AppState.cartCheckedLines.get(
									String.valueOf(currentSession)).equals("")) {
						HashMap<String, String> map = (HashMap<String, String>) AppState.cartCheckedLines
								.get(String.valueOf(currentSession));
						// A cart row is taken only when its index, as a string, appears among the
						// values of this session's cartCheckedLines entry; rows not listed there are left
						// out of both the display list and the request.
						if (map.containsValue(String.valueOf(h))) {
							LinkedTreeMap<String, Object> tempMap = new LinkedTreeMap<String, Object>();
							// Only emptiness is tested for count, name, description, price, dprice
							// and id, so each taken cart row must contain those keys. qmjifen,
							// njifen, pid, value and picture are also checked for null.
							if (shoppingCartList.get(h) != null
									&& !shoppingCartList.get(h).get("count")
											.equals("")) {
								tempMap.put("count", shoppingCartList.get(h)
										.get("count").toString());
							} else {
								tempMap.put("count", "");
							}
							if (shoppingCartList.get(h) != null
									&& !shoppingCartList.get(h).get("name")
											.equals("")) {
								tempMap.put("name", shoppingCartList.get(h)
										.get("name").toString());
							} else {
								tempMap.put("name", "");
							}
							if (shoppingCartList.get(h) != null
									&& !shoppingCartList.get(h)
											.get("description").equals("")) {
								tempMap.put("description", shoppingCartList
										.get(h).get("description").toString());
							} else {
								tempMap.put("description", "");
							}
							if (shoppingCartList.get(h) != null
									&& !shoppingCartList.get(h).get("price")
											.equals("")) {
								tempMap.put("price", shoppingCartList.get(h)
										.get("price").toString());
							} else {
								tempMap.put("price", "");
							}
							if (shoppingCartList.get(h) != null
									&& !shoppingCartList.get(h).get("dprice")
											.equals("")) {
								tempMap.put("dprice", shoppingCartList.get(h)
										.get("dprice").toString());
							} else {
								tempMap.put("dprice", "");
							}
							if (shoppingCartList.get(h) != null
									&& shoppingCartList.get(h).get("qmjifen") != null
									&& !shoppingCartList.get(h).get("qmjifen")
											.equals("")) {
								tempMap.put("qmjifen", shoppingCartList.get(h)
										.get("qmjifen"));
							} else {
								tempMap.put("qmjifen", "");
							}
							if (shoppingCartList.get(h) != null
									&& shoppingCartList.get(h).get("njifen") != null
									&& !shoppingCartList.get(h).get("njifen")
											.equals("")) {
								tempMap.put("njifen", shoppingCartList.get(h)
										.get("njifen"));
							} else {
								tempMap.put("njifen", "");
							}
							if (shoppingCartList.get(h) != null
									&& shoppingCartList.get(h).get("pid") != null
									&& !shoppingCartList.get(h).get("pid")
											.equals("")) {
								tempMap.put("pid", shoppingCartList.get(h)
										.get("pid"));
							} else {
								tempMap.put("pid", "");
							}
							if (shoppingCartList.get(h) != null
									&& shoppingCartList.get(h).get("value") != null
									&& !shoppingCartList.get(h).get("value")
											.equals("")) {
								tempMap.put("value", shoppingCartList.get(h)
										.get("value"));
							} else {
								tempMap.put("value", "");
							}
							if (shoppingCartList.get(h) != null
									&& shoppingCartList.get(h).get("picture") != null
									&& !shoppingCartList.get(h).get("picture")
											.equals("")) {
								tempMap.put("picture", shoppingCartList.get(h)
										.get("picture").toString());
							} else {
								tempMap.put("picture", "");
							}
							if (shoppingCartList.get(h) != null
									&& !shoppingCartList.get(h).get("id")
											.equals("")) {
								tempMap.put("gid", shoppingCartList.get(h)
										.get("id").toString());
							} else {
								tempMap.put("gid", "");
							}
							// Each taken row adds exactly one entry to goodsItems and one to
							// orderGoodsList, which keeps the two lists index-aligned.
							goodsItems.add(tempMap);

							HashMap<String, String> tempHashMap = new HashMap<String, String>();
							if (shoppingCartList.get(h) != null
									&& !shoppingCartList.get(h).get("id")
											.equals("")) {
								tempHashMap.put("gid", shoppingCartList.get(h)
										.get("id").toString());
							} else {
								tempHashMap.put("gid", "");
							}
							if (shoppingCartList.get(h) != null
									&& !shoppingCartList.get(h).get("count")
											.equals("")) {
								tempHashMap.put("count", shoppingCartList
										.get(h).get("count").toString());
							} else {
								tempHashMap.put("count", "");
							}
							if (shoppingCartList.get(h) != null
									&& shoppingCartList.get(h).get("pid") != null
									&& !shoppingCartList.get(h).get("pid")
											.equals("")) {
								tempHashMap.put("pid", shoppingCartList.get(h)
										.get("pid").toString());
							} else {
								tempHashMap.put("pid", "");
							}
							orderGoodsList.add(tempHashMap);
						}
					}
				}
			}
			// The "sum" extra must be a Float. A missing value fails on unboxing, and any other
			// type fails the cast.
			goodsSum = (Float) getIntent().getExtras().get("sum");
			goodsAdapter = new CheckoutGoodsAdapter(this, goodsItems, listHandler);
			goodsListView.setAdapter(goodsAdapter);
		}
		// The "from" extra must have matched one of the three values above, or goodsAdapter and
		// orderGoodsList are still null here. Each row is measured with unspecified size and the
		// heights are added up; three rows of 120px, for example, give a list height of 360px.
		int totalHeight = 0;
		for (int i = 0; i < goodsAdapter.getCount(); i++) {
			View listItem = goodsAdapter.getView(i, null, goodsListView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, totalHeight);
		// These new params replace the list's layout params, so the below-content_lay rule has to
		// be set again here.
		params.addRule(RelativeLayout.BELOW, R.id.content_lay);
		goodsListView.setLayoutParams(params);
		// The three requests are started in this order, each through its own task and callback.
		checkOrderGoods(orderGoodsList);
		loadShopInMall(uid);
		loadBusinessInfo(uid);
	}

	/**
	 * Request rows of gid, count and pid, filled in onCreate and sent by checkOrderGoods.
	 */
	List<HashMap<String, String>> orderGoodsList;

	@Override
	protected void onStart() {
		// Runs each time the screen becomes visible, so a pick made on the address screen shows up
		// on return. Receiver and phone are prefixed with a tab.
		if (AppState.chosenAddress != null && !AppState.chosenAddress.equals("")) {
			selectedAddress = AppState.chosenAddress;
			nameView.setText("\t" + selectedAddress.get("receiver"));
			phoneView.setText("\t" + selectedAddress.get("phone"));
			addressView.setText(selectedAddress.get("address"));
			// addressId is the value the submit check tests for null or empty.
			addressId = selectedAddress.get("aid");
		}
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_return_btn:
			ViewAnimator.animateClick(leftReturnLayout, 0.75F);
			this.showExitDialog();
			break;
		case R.id.edit_btn:
			ViewAnimator.animateClick(editBtnLayout, 0.75F);
			Intent intent = new Intent(this, AddressActivity.class);
			// The address screen is opened with "from" set to "0". The "id" extra is the current
			// aid, or "hascheckbox" when no address has been applied yet.
			intent.putExtra("from", "0");
			if (selectedAddress != null) {
				intent.putExtra("id", selectedAddress.get("aid"));
			} else {
				intent.putExtra("id", "hascheckbox");
			}

			this.startActivity(intent);
			break;
		case R.id.submit_order:
			ViewAnimator.animateClick(submitButton, 0.95F);
			// Submission is blocked, in this order, when the service is unavailable, when the shop
			// is closed, or when no address is chosen; the first two flags are updated by
			// InMallFlagCallback and BusinessFlagCallback.
			if(!isServiceAvailable){
				Toast.makeText(this, getResources().getString(R.string.did_not_come)+getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
				return;
			}
			if(!isOpenForBusiness){
				Toast.makeText(this, getResources().getString(R.string.closing_time), Toast.LENGTH_SHORT).show();
				return;
			}
			// The remark is stored before the address check, so it is kept even when submission
			// stops for a missing address.
			remark = remarkEdit.getText().toString();
			if (addressId == null || addressId.equals("")) {
				Toast.makeText(this, getResources().getString(R.string.address_cant_be_empty),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The positive button carries the cancel label and CancelDialogListener. The negative
			// button carries the determine label and ConfirmOrderListener.
			MessageDialog.Builder builder = new MessageDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.sure_to_submit));
			builder.setPositiveButton(
					getResources().getString(R.string.cancel),
					new CancelDialogListener(this));
			builder.setNegativeButton(getResources()
					.getString(R.string.determine),
					new ConfirmOrderListener(this));
			builder.create().show();
			break;
		}
	}
}
