/*
 * Lists the user's orders in a swipe-menu list, filtered by the intent's "from" extra. Rows can be
 * opened to show their details or deleted. onCreate only wires the views. onStart clears orders
 * and orderAdapter and calls loadOrders, so the list is fetched again each time the screen becomes
 * visible, for example on return from the detail screen. The swipe menu comes from
 * OrderSwipeMenuCreator, and both listeners receive this activity. openOrderDetail and deleteOrder
 * are package-visible helpers that look up an order in the orders list by row position.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.config.AppState;
import app.listing.OrderListAdapter;
import app.task3.GetEventListTask;
import app.task3.OrderListTask;
import com.google.gson.internal.LinkedTreeMap;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.swipemenulistview.SwipeMenuListView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout leftReturnLayout; // 左边返回按钮
	private TextView titleView; // 标题

	/*********** UI组件 ****************/
	SwipeMenuListView orderListView; // 订单列表
	/**
	 * Looked up here, but no listener is attached to it in this class.
	 */
	Button noOrderButton; // 还没有订单
	/*********************************************/
	OrderListAdapter orderAdapter; // 订单列表适配器

	/**
	 * Null until loaded and reset to null on every onStart. openOrderDetail and deleteOrder treat
	 * a null or empty list as having no data.
	 */
	ArrayList<LinkedTreeMap<String, Object>> orders = null; // 订单列表

	/**
	 * UI初始化
	 */
	private void initViews() {
		leftReturnLayout = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.my_orders));
		noOrderButton = (Button) findViewById(R.id.no_order);

		leftReturnLayout.setOnClickListener(this);

		// The layout must declare this view as a SwipeMenuListView, or the cast fails.
		orderListView = (SwipeMenuListView) findViewById(R.id.my_order_listview);

		// step 1. create a OnMenuCreator
		OrderSwipeMenuCreator creator = new OrderSwipeMenuCreator(this);

		// set creator
		orderListView.setMenuCreator(creator);

		// step 2. listener item click event
		orderListView
				.setOnMenuItemClickListener(new OrderSwipeItemClickListener(this));

		// 获取订单详情
		orderListView
				.setOnItemClickListener(new OrderItemClickListener(this));
	}

	/**
	 * dp转px
	 * 
	 * @param dp
	 */
	final int dpToPx(int dp) {
		// Scales by screen density and then truncates. For example, 90 dp at density 2.0 gives 180
		// px, and 45 dp at 1.5 gives 67 px (67.5 truncated).
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * 获取订单详情
	 * 
	 * @param position
	 */
	final void openOrderDetail(int position) {
		// Opens nothing unless the list has data and the row's order_code is present and
		// non-empty. Callers must pass an index inside orders.
		if (orders != null && orders.size() != 0
				&& orders.get(position).get("order_code") != null
				&& !orders.get(position).get("order_code").equals("")) {
			// 进入我的订单详情界面
			Intent detailIntent = new Intent(this, MyOrderDetailActivity.class);
			// Map values are Objects, so the code is converted to text before it is put in the
			// intent.
			detailIntent.putExtra("order_code", orders.get(position).get("order_code")
					.toString());
			startActivity(detailIntent);
		}
	}

	/**
	 * 删除订单
	 * 
	 * @param position
	 */
	final void deleteOrder(int position) {
		// Builds a "DELORD" request from the token, mid, the row's uid and its order_code.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("token", (String) AppState.loginInfo.get("token"));
		param.put("mid", AppConstants.mid);
		// If uid is missing, the key is sent with an empty string rather than left out; order_code
		// below is handled the same way.
		if (orders != null && orders.size() != 0
				&& orders.get(position).get("uid") != null
				&& !orders.get(position).get("uid").equals("")) {
			param.put("uid", orders.get(position).get("uid").toString());
		} else {
			param.put("uid", "");
		}
		if (orders != null && orders.size() != 0
				&& orders.get(position).get("order_code") != null
				&& !orders.get(position).get("order_code").equals("")) {
			param.put("order_code", orders.get(position).get("order_code")
					.toString());
		} else {
			param.put("order_code", "");
		}

		HashMap<String, Object> mall = new HashMap<String, Object>();
		mall.put("request", "DELORD");
		mall.put("param", param);
		String resultString = JsonUtil.toJson(mall);

		// The position is passed to DeleteOrderCallback along with the task, so the callback knows
		// which row the request was for.
		GetEventListTask deleteOrderTask = new GetEventListTask(
				getResources().getString(R.string.the_delete_order), this,
				null, resultString, "3");
		deleteOrderTask.execute(new DeleteOrderCallback(this,
				deleteOrderTask, position));
	}

	/**
	 * 获取订单列表
	 */
	public void loadOrders() {
		// The filter comes from the "from" extra, which must be present. "home_unpay" adds pay=0,
		// "home_wait" adds status=1, and "home_road" adds status=2. Any other value sends only
		// token and mid.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("token", (String) AppState.loginInfo.get("token"));
		param.put("mid", AppConstants.mid);
		// 未付款
		if (getIntent().getExtras().get("from").equals("home_unpay")) {
			param.put("pay", "0");

			// 等待送货
		} else if (getIntent().getExtras().get("from").equals("home_wait")) {
			param.put("status", "1");

			// 配送途中
		} else if (getIntent().getExtras().get("from").equals("home_road")) {
			param.put("status", "2");
		}

		HashMap<String, Object> mall = new HashMap<String, Object>();
		mall.put("request", "OLIST");
		mall.put("param", param);
		String resultString = JsonUtil.toJson(mall);

		// The task gets the my_order_layout container. The task itself is passed to
		// LoadOrderCallback with the activity.
		OrderListTask orderListTask = new OrderListTask("", this,
				(ViewGroup) findViewById(R.id.my_order_layout), resultString);
		orderListTask.execute(new LoadOrderCallback(this,
				orderListTask));
	}

	/**
	 * 订单列表点击事件
	 */
	public void onClick(View v) {
		// The back button is the only view registered with this listener.
		switch (v.getId()) {
		case R.id.left_return_btn:
			// 左边返回按钮
			ViewAnimator.animateClick(leftReturnLayout, 0.95f);
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Nothing is loaded here; onStart handles loading, and it also runs after onCreate.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_layout);

		initViews();

	}

	protected void onStart() {
		super.onStart();
		// Both are cleared before the fetch, so the load callback starts from an empty state.
		orders = null;
		orderAdapter = null;
		loadOrders();
	}
}
