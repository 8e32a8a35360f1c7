/*
 * Runs a checkout screen in one of two modes, chosen by the "from" intent extra. In "PBCOrder"
 * mode it shows quantity and payment controls and loads the order with a CHECHORDER request. In
 * any other mode it shows the address section and loads it with CHECKADDRESS. Every request is a
 * JSON map of a request name plus a param map carrying mid and the login token, run on a
 * CheckOrderTask or PayWayTask whose listener is built with this activity. Click handlers, those
 * listeners and onStart share the activity's count, price, payment and address fields, and onStart
 * refreshes the address from AppState.chosenAddress each time the screen starts.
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConstants;
import app.config.AppState;
import app.net.ApiUrls;
import app.task.TaskListener;
import app.task3.CheckOrderTask;
import app.task3.PayWayTask;
import com.google.gson.internal.LinkedTreeMap;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.KeyboardListenRelativeLayout;
import com.mx.talbetia.lord.ui.view.MessageDialog;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the view references and order state that the request methods, click handling and onStart
 * read and write; the listener and handler objects it creates all receive this instance.
 */
public class MyPBCheckOrderActivity extends BaseActivity implements View.OnClickListener {

	private KeyboardListenRelativeLayout checkOrderLayout;
	private RelativeLayout leftReturnButton;
	private TextView titleText;

	private RelativeLayout addressTitleLayout;
	TextView nameText;
	TextView phoneText;
	TextView addressText;
	/**
	 * Set only in onStart from AppState.chosenAddress; while null, the edit button sends
	 * "hascheckbox" instead of an address id.
	 */
	LinkedTreeMap<String, String> addressMap;
	/**
	 * Taken from the chosen address's "aid" key; a null or empty value makes address submit show a
	 * toast instead of its dialog.
	 */
	String addressId;
	private RelativeLayout editButtonLayout;

	public ImageView goodsImage;
	public TextView goodsDescribe;
	public TextView goodsPrice;

	public TextView remainingNumber;
	public TextView remainingNumberTitle;
	public TextView goodsDecrease;
	public TextView goodsNum;
	public TextView goodsAdd;
	public TextView packetTail;
	private RelativeLayout payLayout;

	private RadioGroup radioGroup;
	RadioButton radioButton0;
	RadioButton radioButton1;
	RadioButton radioButton2;

	/**
	 * Checked against goodsCount before a gold payment (payType "3") is confirmed.
	 */
	int goldBalance = 0;
	int spareCount = 0;
	/**
	 * Upper bound for the add button and the value the packet-tail button jumps to.
	 */
	int maxCount = 0;
	/**
	 * Starts at 0; the decrease button never takes it below 1 once it is above that, and never
	 * lowers it from 0 or 1.
	 */
	int goodsCount = 0;
	/**
	 * Multiplier for the displayed total; with the default 1 the total equals the count.
	 */
	int unitPrice = 1;
	/**
	 * payByAlipay reads this, orderCode, payData and payType from fields rather than parameters,
	 * so they must hold the right values before it runs.
	 */
	String payOrderId = "0";
	String orderCode = "0";
	String payData;
	String spareText1;
	/**
	 * Starts at "0"; onClick treats "3" as payment with gold.
	 */
	String payType = "0";
	String spareText0 = "";
	String spareText2 = "";
	String spareText3 = "";
	String spareText4 = "";

	private RelativeLayout distributionLayout;
	private RelativeLayout freeShippingLayout;
	private TextView freeShippingText;

	private EditText remarkEditText;
	private TextView totalSumText;
	private Button submitOrderButton;
	private Button submitAddressButton;

	String remark;
	RelativeLayout bottomBarLayout;
	private RelativeLayout bottomBar2Layout;

	/**
	 * Stays null unless the intent has a non-empty "from" extra; only "PBCOrder" selects order
	 * mode.
	 */
	private String fromType;
	/**
	 * The non-empty "bid" extra; it is sent as "bid" by the load requests, and order submit does
	 * nothing while it is null or empty.
	 */
	String shopId;

	/**
	 * Must run after setContentView, since every findViewById here needs the inflated layout, and
	 * before any request method touches these views.
	 */
	private void initViews() {

		checkOrderLayout = (KeyboardListenRelativeLayout) findViewById(R.id.check_order_lay);
		leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleText = (TextView) findViewById(R.id.the_title);
		titleText.setText(getResources().getString(R.string.check_the_order));
		addressTitleLayout = (RelativeLayout) findViewById(R.id.the_address_title);
		nameText = (TextView) findViewById(R.id.name);
		phoneText = (TextView) findViewById(R.id.phone);
		addressText = (TextView) findViewById(R.id.address);
		editButtonLayout = (RelativeLayout) findViewById(R.id.edit_btn);
		goodsImage = (ImageView) findViewById(R.id.goods_image);
		goodsDescribe = (TextView) findViewById(R.id.goods_describe);
		goodsPrice = (TextView) findViewById(R.id.goods_price);
		remainingNumber = (TextView) findViewById(R.id.remaining_number);
		remainingNumberTitle = (TextView) findViewById(R.id.remaining_number_title);
		goodsDecrease = (TextView) findViewById(R.id.goods_decrease);
		goodsNum = (TextView) findViewById(R.id.goods_num);
		goodsAdd = (TextView) findViewById(R.id.goods_add);
		packetTail = (TextView) findViewById(R.id.the_packet_tail);
		payLayout = (RelativeLayout) findViewById(R.id.the_pay_lay);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioButton0 = (RadioButton) findViewById(R.id.radioGroupButton0);
		radioButton1 = (RadioButton) findViewById(R.id.radioGroupButton1);
		radioButton2 = (RadioButton) findViewById(R.id.radioGroupButton2);
		distributionLayout = (RelativeLayout) findViewById(R.id.the_distribution_lay);
		freeShippingLayout = (RelativeLayout) findViewById(R.id.free_shipping_title);
		freeShippingText = (TextView) findViewById(R.id.free_shipping);
		remarkEditText = (EditText) findViewById(R.id.editText);
		totalSumText = (TextView) findViewById(R.id.total_sum_check);
		submitOrderButton = (Button) findViewById(R.id.submit_order);
		submitAddressButton = (Button) findViewById(R.id.submit_address);
		bottomBar2Layout = (RelativeLayout) findViewById(R.id.bottom_bar2);
		bottomBarLayout = (RelativeLayout) findViewById(R.id.bottom_bar);

		// The remark field starts hidden, yet address submit still reads its text into remark.
		remarkEditText.setVisibility(View.GONE);
		// Both listeners get this activity so they can reach its fields and methods.
		radioGroup.setOnCheckedChangeListener(new PaymentTypeListener(this));
		checkOrderLayout
				.setOnKeyboardStateChangedListener(new PBCheckOrderKeyboardListener(
						this));
		goodsDecrease.setOnClickListener(this);
		goodsAdd.setOnClickListener(this);
		packetTail.setOnClickListener(this);
		leftReturnButton.setOnClickListener(this);
		editButtonLayout.setOnClickListener(this);
		submitOrderButton.setOnClickListener(this);
		submitAddressButton.setOnClickListener(this);
	}

	/**
	 * Shown by the back button rather than leaving at once; the two buttons carry
	 * ExitOnConfirmListener and DismissDialogListener3, each built with this activity.
	 */
	public void showConfirmDialog() {
		MessageDialog.Builder builder = new MessageDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.order_dialog_message));
		builder.setNegativeButton(getResources().getString(R.string.order_dialog_btn2),
				new ExitOnConfirmListener(this));
		builder.setPositiveButton(getResources().getString(R.string.order_dialog_btn),
				new DismissDialogListener3(this));
		builder.create().show();

	}

	/**
	 * Multiplication binds before string concatenation, so a count of 3 at unitPrice 5 shows the
	 * currency symbol followed by "15", not "35".
	 */
	public void updateGoodsCount(int goodsCount) {
		goodsNum.setText("" + goodsCount);
		totalSumText.setText(getResources().getString(R.string.currency_symbol)
				+ goodsCount * unitPrice);
	}

	/**
	 * Builds {"request":"CHECHORDER","param":{mid, token, bid, filter "1"}}, serializes it with
	 * JsonUtil and runs it on a CheckOrderTask tied to the check_order_lay root;
	 * PBCheckOrderCallback receives the task.
	 */
	public void loadOrderInfo(String orderId) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConstants.mid);
		param.put("token", AppState.loginInfo.get("token"));
		param.put("bid", orderId);
		param.put("filter", "1");

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("request", "CHECHORDER");
		map.put("param", param);
		String loginParamter = JsonUtil.toJson(map);
		Log.i("resultString", "map CHECHORDER== " + map);
		CheckOrderTask checkOrderTask = new CheckOrderTask("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), loginParamter);
		checkOrderTask
				.execute(new TaskListener[] { new PBCheckOrderCallback(this,
						checkOrderTask) });
	}

	/**
	 * Same envelope as loadOrderInfo with request ADDORDER, adding the count and paytype; payFlag
	 * also goes to SubmitOrderCallback so it knows which payment was asked for.
	 */
	public void submitOrder(String orderId, int goodsCount, String payFlag) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConstants.mid);
		param.put("token", AppState.loginInfo.get("token"));
		param.put("bid", orderId);
		param.put("count", goodsCount);
		param.put("paytype", payFlag);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ADDORDER");
		map.put("param", param);
		String loginParamter = JsonUtil.toJson(map);
		Log.i("resultString", "map ADDORDER== " + map);
		CheckOrderTask checkOrderTask = new CheckOrderTask("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), loginParamter);
		checkOrderTask.execute(new TaskListener[] { new SubmitOrderCallback(
				this, checkOrderTask, payFlag) });
	}

	/**
	 * ADDADDRESS request; the remark is sent under the key "description", and id and aid are
	 * passed through as given.
	 */
	public void saveAddress(String remark, String bid, String id, String aid) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConstants.mid);
		param.put("token", AppState.loginInfo.get("token"));
		param.put("bid", bid);
		param.put("id", id);
		param.put("aid", aid);
		param.put("description", remark);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ADDADDRESS");
		map.put("param", param);
		String loginParamter = JsonUtil.toJson(map);
		CheckOrderTask checkOrderTask = new CheckOrderTask("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), loginParamter);
		checkOrderTask.execute(new TaskListener[] { new OrderShareCallback(
				this, checkOrderTask) });
	}

	/**
	 * PAYBYM request that carries only mid, token and the order code.
	 */
	public void payByBalance(String ordercode) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConstants.mid);
		param.put("token", AppState.loginInfo.get("token"));
		param.put("ordercode", ordercode);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("request", "PAYBYM");
		map.put("param", param);
		String loginParamter = JsonUtil.toJson(map);
		CheckOrderTask checkOrderTask = new CheckOrderTask("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), loginParamter);
		checkOrderTask.execute(new TaskListener[] { new GoldOrderCallback(this,
				checkOrderTask) });
	}

	/**
	 * ALIPAY request built entirely from fields; with untouched defaults it sends oid "0",
	 * ordercode "0", a null data value and paytype "0". It goes to ApiUrls.moneBuyUrl through
	 * PayWayTask with no view group.
	 */
	public void payByAlipay() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConstants.mid);
		param.put("token", AppState.loginInfo.get("token"));
		param.put("oid", payOrderId);
		param.put("ordercode", orderCode);
		param.put("data", payData);
		param.put("paytype", payType);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ALIPAY");
		map.put("param", param);
		String loginParamter = JsonUtil.toJson(map);
		PayWayTask payWayTask = new PayWayTask("", this, null, loginParamter,
				ApiUrls.moneBuyUrl);
		payWayTask.execute(new TaskListener[] { new NoOpCallback2(this) });
	}

	/**
	 * CHECKADDRESS request for the given bid, handled by ProductDetailCallback.
	 */
	public void loadAddress(String orderId) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConstants.mid);
		param.put("token", AppState.loginInfo.get("token"));
		param.put("bid", orderId);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("request", "CHECKADDRESS");
		map.put("param", param);
		String loginParamter = JsonUtil.toJson(map);
		CheckOrderTask checkOrderTask = new CheckOrderTask("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), loginParamter);
		checkOrderTask
				.execute(new TaskListener[] { new ProductDetailCallback(this,
						checkOrderTask) });
	}

	/**
	 * Created during field initialization with a reference to this activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler orderHandler = new PendingCheckHandler(this);

	@SuppressLint("HandlerLeak")
	Handler addressHandler = new PBCheckOrderPaymentHandler(this);

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; each registered view in initViews has a case here.
		switch (v.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.animateClick(leftReturnButton, 0.75f);
			showConfirmDialog();
			break;
		case R.id.edit_btn:
			ViewAnimator.animateClick(editButtonLayout, 0.75f);
			// Opens AddressActivity with from "0"; the pick made there is read back in onStart
			// through AppState.chosenAddress.
			Intent intent = new Intent(this, AddressActivity.class);
			intent.putExtra("from", "0");
			if (addressMap != null) {
				intent.putExtra("id", addressMap.get("aid"));
			} else {
				intent.putExtra("id", "hascheckbox");
			}
			startActivity(intent);
			break;
		case R.id.submit_order:
			ViewAnimator.animateClick(submitOrderButton, 0.95f);
			// Without a shop id the button only animates and no dialog appears.
			if (shopId == null || shopId.equals("")) {

			} else {
				// pay type "3" is paid with gold, so the balance has to cover the count
				if (payType.equals("3")) {
					// Compares the balance with the count itself: a balance of 2 and a count of 3
					// gives -1, so a toast shows and the method returns before any dialog.
					if (goldBalance - goodsCount < 0) {
						Toast.makeText(this,
								getResources().getString(R.string.havenot_gold),
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// Confirmation dialog; ConfirmPayListener receives this activity and acts on the
				// current fields.
				MessageDialog.Builder builder = new MessageDialog.Builder(this);
				builder.setTitle(getResources()
						.getString(R.string.sure_to_submit));
				builder.setNegativeButton(
						getResources().getString(R.string.cancel),
						new CancelDialogListener2(
								this));
				builder.setPositiveButton(
						getResources().getString(R.string.determine),
						new ConfirmPayListener(
								this));

				builder.create().show();
			}

			break;
		case R.id.goods_decrease:
			ViewAnimator.animateClick(goodsDecrease, 0.75f);
			// At a count of 1, 1 - 1 = 0 fails the test and the count stays at 1; at 4 it drops to
			// 3 and the total is redrawn.
			if (goodsCount - 1 <= 0) {

			} else {
				goodsCount--;
				updateGoodsCount(goodsCount);
			}
			break;
		case R.id.goods_add:
			ViewAnimator.animateClick(goodsAdd, 0.75f);
			// With maxCount 5, a count of 4 rises to 5, while at 5 the test 6 > 5 leaves it
			// unchanged.
			if (goodsCount + 1 > maxCount) {

			} else {
				goodsCount++;
				updateGoodsCount(goodsCount);
			}
			break;
		case R.id.the_packet_tail:
			ViewAnimator.animateClick(packetTail, 0.75f);
			// Sets the count straight to maxCount with no lower check, so a maxCount of 0 shows 0
			// and a total of 0.
			goodsCount = maxCount;
			updateGoodsCount(goodsCount);
			break;
		case R.id.submit_address:
			ViewAnimator.animateClick(submitAddressButton, 0.95f);
			// Stored in the field before the address check, so it is updated even when the submit
			// is refused.
			remark = remarkEditText.getText().toString();
			// A missing or empty address id stops the submit with a toast.
			if (addressId == null || addressId.equals("")) {
				Toast.makeText(
						this,
						getResources().getString(R.string.address_cant_be_empty),
						Toast.LENGTH_SHORT).show();

			} else {
				// Confirmation dialog for the address; ConfirmPaymentClickListener receives this
				// activity.
				MessageDialog.Builder builder = new MessageDialog.Builder(this);
				builder.setTitle(getResources()
						.getString(R.string.sure_to_submit));
				builder.setNegativeButton(
						getResources().getString(R.string.cancel),
						new CloseDialogListener2(
								this));
				builder.setPositiveButton(
						getResources().getString(R.string.determine),
						new ConfirmPaymentClickListener(
								this));

				builder.create().show();
			}
			break;
		default:

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypb_order_check);
		// An empty "from" extra is treated like a missing one, leaving fromType null.
		if (getIntent().getStringExtra("from") != null
				&& !getIntent().getStringExtra("from").equals("")) {
			fromType = getIntent().getStringExtra("from");
		}
		// Same rule for "bid": only a non-empty value sets shopId.
		if (getIntent().getStringExtra("bid") != null
				&& !getIntent().getStringExtra("bid").equals("")) {
			shopId = getIntent().getStringExtra("bid");
		}
		// Listeners and view references must exist before the mode branch below changes visibility
		// and starts a request.
		initViews();

		// Order mode hides the address block, shows quantity and payment controls and loads the
		// order; the else branch does the reverse and loads the address.
		if (fromType != null && fromType.length() != 0
				&& fromType.equals("PBCOrder")) {
			addressTitleLayout.setVisibility(View.GONE);
			goodsPrice.setVisibility(View.VISIBLE);
			remainingNumber.setVisibility(View.VISIBLE);
			remainingNumberTitle.setVisibility(View.VISIBLE);
			goodsDecrease.setVisibility(View.VISIBLE);
			goodsAdd.setVisibility(View.VISIBLE);
			packetTail.setVisibility(View.VISIBLE);
			payLayout.setVisibility(View.VISIBLE);
			distributionLayout.setVisibility(View.GONE);
			bottomBar2Layout.setVisibility(View.VISIBLE);
			submitAddressButton.setVisibility(View.GONE);
			loadOrderInfo(shopId);
		} else {
			addressTitleLayout.setVisibility(View.VISIBLE);
			goodsPrice.setVisibility(View.INVISIBLE);
			remainingNumber.setVisibility(View.INVISIBLE);
			remainingNumberTitle.setVisibility(View.INVISIBLE);
			goodsDecrease.setVisibility(View.INVISIBLE);
			goodsAdd.setVisibility(View.INVISIBLE);
			packetTail.setVisibility(View.INVISIBLE);
			payLayout.setVisibility(View.GONE);
			distributionLayout.setVisibility(View.VISIBLE);
			bottomBar2Layout.setVisibility(View.GONE);
			submitAddressButton.setVisibility(View.VISIBLE);
			loadAddress(shopId);
		}
	}

	/**
	 * Reads the address chosen elsewhere from AppState.chosenAddress each time the screen starts.
	 * This lets a pick made in AddressActivity show up on return without a callback. The fields
	 * are set before super.onStart().
	 */
	@Override
	protected void onStart() {
		// chosenAddress is a LinkedTreeMap, so comparing it with "" is a plain object comparison, and in
		// practice only the null test filters anything. A non-null map without "aid" leaves
		// addressId null, and address submit then shows the empty-address toast.
		if (AppState.chosenAddress != null && !AppState.chosenAddress.equals("")) {
			addressMap = AppState.chosenAddress;
			// A tab is put before the name and phone but not before the address line.
			nameText.setText("\t" + addressMap.get("receiver"));
			phoneText.setText("\t" + addressMap.get("phone"));
			addressText.setText(addressMap.get("address"));
			// Read from the same map, so addressId always matches the address shown.
			addressId = addressMap.get("aid");
		}
		super.onStart();
	};
}
