/*
 * Shows the panic-buying home screen: a goods list whose header holds an image banner with dot
 * indicators, shortcut buttons and a headline ticker, and whose footer shows the loading state.
 * onCreate inflates the header and footer, wires views in initViews, starts two background threads
 * and installs the pull-to-refresh listener. onStart clears the shared goods state, then requests
 * the goods list (ONELIST), top news (TOPNEW) and, on later visits with a login token, a hint
 * (HINT). Each request is a map with "request" and "param" keys, serialized to JSON and run by an
 * async task whose listener is given this activity. loadBannerViews must run before buildDots, and
 * buildDots before advanceBanner or page changes, because both use the dot array sized to the page
 * list.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.animation.GoldDropView;
import app.net.ApiUrls;
import app.config.AppConstants;
import app.config.AppState;
import app.listing.PanicBuyAdapter;
import com.google.gson.internal.LinkedTreeMap;
import app.task3.PayWayTask;
import app.task2.PayWayListTask;
import app.task2.VipGoodsListTask;
import app.task.TaskListener;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.mx.talbetia.lord.ui.view.AutoTextView;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PanicBuyingActivity extends BaseActivity implements View.OnClickListener {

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
	 * Builds a full-screen popup with a new GoldDropView added into its container and starts the
	 * animation. The popup is stored in popupWindow and the view in goldView, so onPause and
	 * onStart can stop and dismiss it. Both buttons get listeners that receive this activity and
	 * the container.
	 */
	@SuppressLint("NewApi")
	final PopupWindow showGoldPopup(View parent, boolean shouldChangeText) {

		goldView = new GoldDropView(this);
		View popupView = getLayoutInflater().inflate(
				R.layout.view_drop_gold_animation, null);

		LinearLayout container = (LinearLayout) popupView
				.findViewById(R.id.container);
		container.addView(goldView);

		// Sets the activity window's own background to opaque black. The popup's background is set
		// separately below.
		getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
		goldView.startDropping(16);
		goldView.setLayerType(View.LAYER_TYPE_NONE, null);

		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);


		ColorDrawable dw = new ColorDrawable(getResources().getColor(
				R.color.half_color));// 半透明
		popupWindow.setBackgroundDrawable(dw);
		// A PopupWindow only closes on an outside touch or the back key when it has a background
		// drawable and is focusable, so these three settings are needed together.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		View one = popupWindow.getContentView().findViewById(R.id.btn_ikow);
		one.setOnClickListener(new DismissPopupClickListener(this, container));

		View two = popupWindow.getContentView().findViewById(R.id.positiveButton);
		two.setOnClickListener(new OpenRecordsClickListener(this, container));

		return popupWindow;
	}

	@Override
	public void onResume() {

		super.onResume();

	}

	ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.BLUE);

	@Override
	public void onPause() {
		// Both fields are assigned only in showGoldPopup, so both stay null until a popup has been
		// shown once. The animation is stopped before the popup is dismissed.
		if (goldView != null && popupWindow != null) {
			goldView.stopDropping();
			popupWindow.dismiss();
		}

		super.onPause();
	}

	@Override
	public void onStop() {
		// Becomes true here and is not reset anywhere in this class.
		stopped = true;

		super.onStop();
	}

	private ImageView dotView;
	private ImageView[] dotImages;
	private ViewGroup dotContainer;

	private TextView playIntroText;
	private TextView fiveYuanText;
	private TextView tenYuanText;
	private TextView latestAnnouncementText;
	private TextView theSunText;
	private RelativeLayout leftReturnBtn;
	private TextView theTitle;
	private TextView titleName;

	private View headerView;
	private View footerView;

	AutoTextView headlinesView;

	Handler handler;
	ViewPager bannerPager;

	private int screenWidth;

	/**
	 * Needs headerView, footerView and screenWidth set first, which onCreate does before calling
	 * it. Header and footer are added before any adapter is attached to the list, because older
	 * Android versions reject addHeaderView after setAdapter.
	 */
	@SuppressLint({ "NewApi", "HandlerLeak" })
	private void initViews() {

		loadingLayout = (LinearLayout) footerView.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) footerView.findViewById(R.id.noGoods);

	    leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		theTitle = (TextView) findViewById(R.id.the_title);
		titleName = (TextView) findViewById(R.id.title_name);
		leftReturnBtn.setVisibility(View.VISIBLE);
		leftReturnBtn.setOnClickListener(this);
		theTitle.setVisibility(View.GONE);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(getResources().getString(
				R.string.home_panicbuying_text));

		bannerPager = (ViewPager) headerView.findViewById(R.id.viewpager_imag);
		dotContainer = (ViewGroup) headerView.findViewById(R.id.viewGroup_imag);

		playIntroText = (TextView) headerView
				.findViewById(R.id.play_introduction);
		fiveYuanText = (TextView) headerView.findViewById(R.id.five_yuan);
		tenYuanText = (TextView) headerView.findViewById(R.id.ten_yuan);
		latestAnnouncementText = (TextView) headerView
				.findViewById(R.id.latest_announcement);
		theSunText = (TextView) headerView.findViewById(R.id.the_sun);
		headlinesView = (AutoTextView) headerView
				.findViewById(R.id.the_headlines);

		LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) bannerPager
				.getLayoutParams();
		// The banner keeps a 5:2 width-to-height ratio, for example a 1080 px wide screen gives a
		// 432 px tall pager.
		imageViewParams.height = screenWidth * 2 / 5;
		bannerPager.setLayoutParams(imageViewParams);

		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
		refreshView = (NewPullToRefreshView) findViewById(R.id.list_PullToRefreshView);
		goodsList = (ListView) findViewById(R.id.goods_list);

		playIntroText.setOnClickListener(this);
		fiveYuanText.setOnClickListener(this);
		tenYuanText.setOnClickListener(this);
		latestAnnouncementText.setOnClickListener(this);
		theSunText.setOnClickListener(this);

		goodsList.addHeaderView(headerView);
		goodsList.addFooterView(footerView);

		// The scroll listener and the marquee handler each receive this activity, so they can
		// reach its fields.
		goodsList.setOnScrollListener(new PanicBuyingScrollListener(this));

		handler = new MarqueeHandler(this);

	}

	// Loads a banner picture; the listener applies the given scale type
	private void loadImage(String url, final ImageView iview,
			final ScaleType type) {
		MyApplication.getInstance().imageLoader.displayImage(url, iview,
				MyApplication.getInstance().displayOptions,
				new ImageScaleTypeListener2(this, type));

	}

	boolean stopped = false;

	/**
	 * Synchronized on the activity, so two calls cannot interleave their thread starts. onCreate
	 * calls it once, and each call starts two new threads.
	 */
	private synchronized void startBackgroundTasks() {

		new BannerRefreshThread(this).start();

		Thread dataLoaderThread = new Thread(new BannerAutoScrollRunnable(this));

		dataLoaderThread.start();

	}

	ArrayList<Object> items = null;
	/**
	 * Each banner is a map; loadBannerViews reads only its "picture" entry.
	 */
	ArrayList<LinkedTreeMap<String, String>> banners = null;

	/**
	 * While this is null or empty, tapping the play-introduction text shows a toast instead of
	 * opening the page.
	 */
	String playUrl = "";

	@SuppressLint("HandlerLeak")
	final Handler uiHandler = new BannerPageHandler(this);

	// Moves to the next banner index, wrapping around, then waits two seconds
	final void advanceBanner() {
		// Increments, then wraps by subtracting the dot count. For example, with 3 dots, index 2
		// becomes 3 and is wrapped to 0. This needs buildDots to have run, because dotImages is
		// read here.
		currentPosition.incrementAndGet();

		if (currentPosition.get() > dotImages.length - 1) {
			currentPosition.getAndAdd(-dotImages.length);
		}

		try {
			// An interrupt ends the wait early and the exception is discarded, so the method
			// simply returns.
			Thread.sleep(2000);

		} catch (InterruptedException e) {

		}

	}

	/**
	 * Serves one page per view in the list. instantiateItem returns the view itself, which is why
	 * isViewFromObject can compare by identity. Each page gets a click listener carrying its
	 * position.
	 */
	final class ImagePagerAdapter extends PagerAdapter {
		private List<View> views = null;

		public ImagePagerAdapter(List<View> views) {
			this.views = views;

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, final int position) {

			((ViewPager) container).addView(views.get(position), 0);

			views.get(position).setOnClickListener(
					new PanicBuyingItemClickListener(this, position));

			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	ImagePagerAdapter pagerAdapter;

	private List<View> pageViews = null;
	/**
	 * Written both by advanceBanner and by the page-change listener. AtomicInteger makes each
	 * increment, add and set a single atomic step.
	 */
	AtomicInteger currentPosition = new AtomicInteger(0);

	/**
	 * Builds a fresh page list and a new adapter but does not attach it to bannerPager. A null or
	 * empty banner list yields a single placeholder page. A banner whose picture is missing or
	 * empty also gets the placeholder, so the page count always equals the banner count, with a
	 * minimum of one.
	 */
	final void loadBannerViews() {
		if (pageViews != null)
			pageViews = null;
		pageViews = new ArrayList<View>();

		if (banners == null || banners.size() == 0) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ScaleType.FIT_CENTER);
			iv.setBackgroundResource(R.drawable.pb_imag);
			pageViews.add(iv);
		} else {
			for (int i = 0; i < banners.size(); i++) {
				final ImageView iv = new ImageView(this);
				iv.setScaleType(ScaleType.FIT_CENTER);

				if (banners.get(i).get("picture") == null
						|| banners.get(i).get("picture").equals("")) {
					iv.setBackgroundResource(R.drawable.pb_imag);
				} else {
					loadImage(banners.get(i).get("picture"), iv,
							ScaleType.FIT_CENTER);
				}

				pageViews.add(iv);
			}
		}

		pagerAdapter = new ImagePagerAdapter(pageViews);

	}

	boolean isBusy = false;

	@SuppressLint("NewApi")
	final void buildDots() {
		if (dotContainer != null) {

			dotContainer.removeAllViews();

		}

		if (dotImages != null)
			dotImages = null;

		dotImages = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			dotView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					10, 10);
			params.setMargins(5, 0, 5, 0);
			dotView.setLayoutParams(params);

			dotImages[i] = dotView;

			if (i == 0) {
				dotImages[i].setBackgroundResource(R.drawable.ad_radio_checked);
			} else {
				dotImages[i]
						.setBackgroundResource(R.drawable.ad_radio_normal2);
			}

			dotContainer.addView(dotImages[i]);

		}

	}

	/**
	 * onPageSelected copies the chosen page into currentPosition, so automatic advancing continues
	 * from a page the user swiped to. It then marks that dot checked and all other dots normal.
	 */
	final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
		int position;

		@Override
		public void onPageScrollStateChanged(int position) {
			this.position = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if (arg0 == dotImages.length - 1 && arg0 != 0) {
			}

		}

		@Override
		public void onPageSelected(int arg0) {
			currentPosition.getAndSet(arg0);

			for (int i = 0; i < dotImages.length; i++) {
				dotImages[arg0].setBackgroundResource(R.drawable.ad_radio_checked);
				if (arg0 != i) {
					dotImages[i]
							.setBackgroundResource(R.drawable.ad_radio_normal2);
				}
			}

		}
	}

	/**
	 * Sends a fixed status of "1" together with the given bid, mid and action to
	 * ApiUrls.moneBuyUrl. The callback receives the task and the action, and the boolean is passed
	 * into the task. onStart calls this with an empty bid and an empty action.
	 */
	public void loadGoodsList(final String bid, final String mid,
			final String action, final String loadingMessage,
			final ViewGroup loadViews, final boolean initial) {
		HashMap<String, Object> orderMap = new HashMap<String, Object>();
		orderMap.put("bid", bid);
		orderMap.put("mid", mid);
		orderMap.put("action", action);
		orderMap.put("status", "1");

		HashMap<String, Object> orderGoodsMap = new HashMap<String, Object>();
		orderGoodsMap.put("request", "ONELIST");
		orderGoodsMap.put("param", orderMap);

		String resultString = JsonUtil.toJson(orderGoodsMap);

		Log.i("resultString", "map ONELIST== " + orderGoodsMap);

		VipGoodsListTask loadGoodsListTask = new VipGoodsListTask(
				loadingMessage, this, loadViews, resultString, initial, ApiUrls.moneBuyUrl);

		loadGoodsListTask
				.execute(new TaskListener[] { new PanicBuyingGoodsCallback(this,
						loadGoodsListTask, action) });
	}

	/**
	 * Sends only mid, with no loading message and no view for the task. resetTimer is handed to
	 * the callback unchanged.
	 */
	public void loadTopNews(final boolean resetTimer) {
		HashMap<String, String> orderMap = new HashMap<String, String>();
		orderMap.put("mid", AppConstants.mid);

		HashMap<String, Object> parmMap = new HashMap<String, Object>();
		parmMap.put("request", "TOPNEW");
		parmMap.put("param", orderMap);

		String resultString = JsonUtil.toJson(parmMap);

		String loadingMessage = "";

		PayWayListTask payWayListTask = new PayWayListTask(loadingMessage,
				this, null, resultString);

		payWayListTask.execute(new TaskListener[] { new ListDataCallback(this,
				payWayListTask, resetTimer) });
	}

	/**
	 * Uses the app.task2 PayWayTask, named in full because the imported PayWayTask is the
	 * app.task3 class used for the hint request. The boolean parameter is not read here.
	 */
	public void refreshBanner(final boolean color) {
		HashMap<String, String> orderMap = new HashMap<String, String>();
		orderMap.put("mid", AppConstants.mid);

		HashMap<String, Object> parmMap = new HashMap<String, Object>();
		parmMap.put("request", "ADURL");
		parmMap.put("param", orderMap);

		String resultString = JsonUtil.toJson(parmMap);
		
		Log.i("resultString", "resultString ADURL == " + parmMap);

		String loadingMessage = "";

		app.task2.PayWayTask adUrlTask = new app.task2.PayWayTask(loadingMessage, this, null,
				resultString);

		adUrlTask.execute(new TaskListener[] { new BannerLoadCallback(this,
				adUrlTask) });
	}

	/**
	 * The view is passed to the callback rather than to the task, which receives null.
	 */
	public void getPayWayData(View view) {
		HashMap<String, String> orderMap = new HashMap<String, String>();
		orderMap.put("mid", AppConstants.mid);
		// Callers must ensure loginInfo is non-null, since get is called on it directly;
		// onStart checks this before calling.
		orderMap.put("token", AppState.loginInfo.get("token"));

		HashMap<String, Object> parmMap = new HashMap<String, Object>();
		parmMap.put("request", "HINT");
		parmMap.put("param", orderMap);

		String resultString = JsonUtil.toJson(parmMap);

		String loadingMessage = "";

		PayWayTask payWayTask = new PayWayTask(loadingMessage,
				this, null, resultString, ApiUrls.moneBuyUrl);

		payWayTask.execute(new TaskListener[] { new ItemViewCallback(this,
				payWayTask, view) });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// AppState.panicBuyGoods is shared across activities; it is cleared here and again in
		// onStart so a new list starts empty.
		super.onCreate(savedInstanceState);

		AppState.panicBuyGoods = null;
		goodsAdapter = null;

		// screenWidth must be set before initViews, which sizes the banner from it.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		// setContentView comes before initViews so its findViewById calls can find the layout's
		// views.
		setContentView(R.layout.home_panicbuying_lay);

		LayoutInflater inflater = getLayoutInflater();
		headerView = inflater.inflate(R.layout.panicbuy_headlan_lay, null);
		footerView = inflater.inflate(R.layout.loading_lay, null);

		initViews();

		startBackgroundTasks();

		refreshView.setOnHeaderRefreshListener(new PanicBuyingRefreshListener(this));
	}

	int currentIndex = 0;

	/**
	 * Runs every time the activity comes back to the front, not just once. It resets the loading
	 * flags and the adapter, so each return reloads the goods list from the start. The
	 * please-later message is passed with home_panicbuying as the view for the loading display.
	 */
	@Override
	public void onStart() {
		super.onStart();

		noGoodsText.setVisibility(View.GONE);

		isLoading = false;
		canRefresh = true;

		AppState.panicBuyGoods = null;
		goodsAdapter = null;

		loadGoodsList("", AppConstants.mid, "", getResources().getString(
				R.string.please_later),
				(ViewGroup) findViewById(R.id.home_panicbuying), false);

		loadTopNews(false);

		if (goldView != null && popupWindow != null) {
			goldView.stopDropping();
			popupWindow.dismiss();
		}

		// The hint is only requested once goto_indiana has been set
		SharedPreferences as = PreferenceUtil.getInstance()
				.getPreferences();
		boolean d = as.getBoolean("goto_indiana", false);

		// Both branches store true, so only the very first onStart skips the hint. Every later
		// onStart requests it when a non-empty token is present.
		if (d == false) {

			PreferenceUtil.getInstance().getEditor().putBoolean("goto_indiana", true).commit();

		} else {

			PreferenceUtil.getInstance().getEditor().putBoolean("goto_indiana", true).commit();

			if (AppState.loginInfo != null
					&& AppState.loginInfo.get("token") != null
					&& AppState.loginInfo.get("token").length() != 0) {
				this.getPayWayData(findViewById(R.id.home_panicbuying));
			}

		}

	}

	@Override
	public void onClick(View v) {
		// Every case first plays a press animation on the tapped view. The left button shrinks to
		// 0.85 and the header texts to 0.95.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.animateClick(leftReturnBtn, 0.85f);
			finish();
			break;

		case R.id.play_introduction:
			ViewAnimator.animateClick(playIntroText, 0.95f);
			if (playUrl == null || playUrl.equals("")) {
				Toast.makeText(this,
						getResources().getString(R.string.decoration_upgrade),
						Toast.LENGTH_SHORT).show();
			} else {
				String strTitle = getResources().getString(
						R.string.play_introduction);
				Intent intentHtml = new Intent();
				intentHtml.setClass(PanicBuyingActivity.this,
						HtmlGraphicDetailsActivity2.class);
				intentHtml.putExtra("title", strTitle);

				intentHtml.putExtra("strUrl", playUrl);
				startActivity(intentHtml);
			}
			break;
		case R.id.five_yuan:
			ViewAnimator.animateClick(fiveYuanText, 0.95f);
			intent = new Intent(PanicBuyingActivity.this,
					PanicBuyingActivity2.class);
			// PanicBuyingActivity2 reads this "type" extra in onCreate; "5" and "10" are the
			// values it maps to titles.
			intent.putExtra("type", "5");
			startActivity(intent);
			break;

		case R.id.ten_yuan:
			ViewAnimator.animateClick(tenYuanText, 0.95f);
			intent = new Intent(PanicBuyingActivity.this,
					PanicBuyingActivity2.class);
			intent.putExtra("type", "10");
			startActivity(intent);
			break;

		case R.id.latest_announcement:
			ViewAnimator.animateClick(latestAnnouncementText, 0.95f);
			intent = new Intent(PanicBuyingActivity.this,
					IRecordsAnnouncedListActivity.class);
			startActivity(intent);
			break;

		case R.id.the_sun:
			ViewAnimator.animateClick(theSunText, 0.95f);
			intent = new Intent(PanicBuyingActivity.this, TheSunActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
