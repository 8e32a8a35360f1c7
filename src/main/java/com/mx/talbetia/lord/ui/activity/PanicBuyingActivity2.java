/*
 * Lists panic-buying goods for a single type ("5" or "10"), taken from the intent extra, with no
 * banner header. onCreate reads the type before initViews, because the title and every goods
 * request depend on it. onStart resets the shared goods state, requests ONELIST with the type, and
 * may request a HINT as in PanicBuyingActivity. A gold-drop popup can be shown and is closed again
 * in onPause and onStart.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.animation.GoldDropView;
import app.net.ApiUrls;
import app.config.AppConstants;
import app.config.AppState;
import app.listing.PanicBuyAdapter;
import app.task3.PayWayTask;
import app.task2.VipGoodsListTask;
import app.task.TaskListener;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.HashMap;

public class PanicBuyingActivity2 extends BaseActivity implements View.OnClickListener {

	RelativeLayout noDataLayout;
	NewPullToRefreshView refreshView;
	ListView goodsList;
	PanicBuyAdapter goodsAdapter;
	boolean isLoading = false;
	boolean canRefresh = true;

	LinearLayout loadingLayout;
	TextView noGoodsText;

	private GoldDropView goldView;
	PopupWindow popupWindow;

	/**
	 * Creates a GoldDropView inside a full-screen, focusable popup centred on parent and starts
	 * the animation. It keeps goldView and popupWindow so the lifecycle methods can stop and
	 * dismiss them. The two buttons get listeners with this activity and the container.
	 */
	@SuppressLint("NewApi") 
	final PopupWindow showGoldPopup(View parent, boolean shouldChangeText) {
		
		
		goldView = new GoldDropView(this);
		View popupView = getLayoutInflater().inflate(
				R.layout.view_drop_gold_animation, null);

		
		
		LinearLayout container = (LinearLayout) popupView.findViewById(R.id.container);
		container.addView(goldView);
		

		
		getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
		goldView.startDropping(16);
		goldView.setLayerType(View.LAYER_TYPE_NONE, null);
		
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_color));
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		View one = popupWindow.getContentView().findViewById(R.id.btn_ikow);
		one.setOnClickListener(new PanicBuyingDismissClickListener(this ,container));
		
		View two = popupWindow.getContentView().findViewById(R.id.positiveButton);
		two.setOnClickListener(new PanicBuyingRecordsClickListener(this ,container));
		
		return popupWindow;
	}

	private View loadingView;
	private View rootView;
	private RelativeLayout leftReturnBtn;
	private TextView theTitle;
	private TextView titleName;
	/**
	 * Defaults to "5"; onCreate replaces it only when the "type" extra is present and non-empty.
	 */
	private String type = "5";

	/**
	 * Inflates its own footer and adds it to the list, with no header. It shows the_title and
	 * hides title_name, the reverse of PanicBuyingActivity. For a type other than "5" or "10", the
	 * title keeps its layout text. rootView is stored here for use as the loading container in
	 * onStart.
	 */
	private void initViews() {
		loadingView = getLayoutInflater().inflate(R.layout.loading_lay, null);
		
        loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_lay);
        noGoodsText = (TextView) loadingView.findViewById(R.id.noGoods);
        
		rootView=findViewById(R.id.home_panicbuying);
		
	    leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		theTitle = (TextView) findViewById(R.id.the_title);
		titleName = (TextView) findViewById(R.id.title_name);
		
		leftReturnBtn.setVisibility(View.VISIBLE);
		titleName.setVisibility(View.GONE);
		theTitle.setVisibility(View.VISIBLE);
		
		if(type.equals("5"))
			theTitle.setText(getResources().getString(R.string.five_yuan));
		else if(type.equals("10"))
			theTitle.setText(getResources().getString(R.string.ten_yuan));
		
		leftReturnBtn.setOnClickListener(this);

		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
		refreshView = (NewPullToRefreshView) findViewById(R.id.list_PullToRefreshView);
		goodsList = (ListView) findViewById(R.id.goods_list);

		goodsList.addFooterView(loadingView);

		goodsList.setOnScrollListener(new PanicBuyingActivity2ScrollListener(this));
	}

	/**
	 * Same ONELIST request as PanicBuyingActivity plus a "type" entry, so results are filtered by
	 * the current type.
	 */
	public void loadGoodsList(final String bid, final String mid,
							  final String action, final String loadingMessage, 
							  final ViewGroup loadViews, final boolean initial) {
		HashMap<String, Object> orderMap = new HashMap<String, Object>();
		orderMap.put("bid", bid);
		orderMap.put("mid", mid);
        orderMap.put("action", action);
		orderMap.put("status", "1");
        orderMap.put("type", type);

		HashMap<String, Object> orderGoodsMap = new HashMap<String, Object>();
		orderGoodsMap.put("request", "ONELIST");
		orderGoodsMap.put("param", orderMap);

		String resultString = JsonUtil.toJson(orderGoodsMap);

		VipGoodsListTask loadGoodsListTask = new VipGoodsListTask(loadingMessage,
				this, loadViews, resultString, initial, ApiUrls.moneBuyUrl);

		loadGoodsListTask.execute(new TaskListener[] { new PanicBuyingLoadCallback(
				this, loadGoodsListTask, action) });
	}
	
	/**
	 * Needs a token in AppState.loginInfo. The given view goes to the footer callback, not to the
	 * task.
	 */
	public void getPayWayData(View view) {
		HashMap<String, String> orderMap = new HashMap<String, String>();
		orderMap.put("mid", AppConstants.mid);
		// loginInfo must be non-null here; onStart checks it and the token before calling.
		orderMap.put("token", AppState.loginInfo.get("token"));

		HashMap<String, Object> parmMap = new HashMap<String, Object>();
		parmMap.put("request", "HINT");
		parmMap.put("param", orderMap);

		String resultString = JsonUtil.toJson(parmMap);

		String loadingMessage = "";

		PayWayTask payWayTask = new PayWayTask(loadingMessage,
				this, null, resultString, ApiUrls.moneBuyUrl);

		payWayTask.execute(new TaskListener[] { new PanicBuyingFooterCallback(this,
				payWayTask, view) });
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.animateClick(leftReturnBtn, 0.75f);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is set before initViews, since initViews looks up its views.
		setContentView(R.layout.home_panicbuying_lay); 

		AppState.panicBuyGoods = null;
		goodsAdapter = null;
		
		// A missing or empty extra keeps the default "5". This must run before initViews, which
		// picks the title from type.
		if(getIntent().getStringExtra("type") != null && !getIntent().getStringExtra("type").equals(""))
		{
			type = getIntent().getStringExtra("type");
		}

		initViews();

		refreshView.setOnHeaderRefreshListener(new PanicBuyingActivity2RefreshListener(this));
	}

	@Override
	protected void onPause() {
		if (goldView != null && popupWindow != null) {
			goldView.stopDropping();
			popupWindow.dismiss();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs on every return to the foreground, clearing the shared goods and adapter so the list
	 * reloads with the current type.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		noGoodsText.setVisibility(View.GONE);

		isLoading = false;
		canRefresh = true;

		AppState.panicBuyGoods = null;
		goodsAdapter = null;

		loadGoodsList("", AppConstants.mid, "", getResources()
				.getString(R.string.please_later), 
				(ViewGroup) rootView, false);

		if (goldView != null && popupWindow != null) {
			goldView.stopDropping();
			popupWindow.dismiss();
		}
		
		// The hint is only requested once goto_indiana has been set
		SharedPreferences as = PreferenceUtil.getInstance().getPreferences();
		boolean d = as.getBoolean("goto_indiana", false);
		
				
		// Only the first onStart skips the hint, because both branches store true. Later starts
		// request it when a non-empty token exists.
		if (d == false) {
			
			PreferenceUtil.getInstance().getEditor().putBoolean("goto_indiana", true).commit();
			
		} else {
			
			PreferenceUtil.getInstance().getEditor().putBoolean("goto_indiana", true).commit();

			if (AppState.loginInfo != null
					&& AppState.loginInfo.get("token") != null
					&& AppState.loginInfo.get("token").length() != 0) {
				this.getPayWayData(rootView);

			}
			
		} 
	}

	/**
	 * Starts no background threads, so it keeps no stopped flag and only calls super.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	
}
