/*
 * Builds the shop home screen as a fragment: a list whose header holds a banner pager with dot
 * indicators, quick links, a brand section, a timed sale block, a recommended picture and a
 * hot-market section, and whose footer is a loading row. onAttach stores the host as context, then
 * onCreateView inflates fresh views through initViews and starts the loads for banners, shops,
 * timed sale, mall types and the first goods page, each guarded by a flag that is set before the
 * load starts. Each load serializes a JSON request, then hands it to a task whose callback is
 * given this fragment and the task. The banner path starts in initViewPager, which launches two
 * threads given this fragment; fetchHomeData, initBanner, initPointViews and nextPage fill
 * bannerList, the pages, the dots and the shared atomic currentIndex, which PageChangeListener
 * also rewrites on swipes. Two click listener classes map small integer codes to navigation
 * targets.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.ShopNavigator;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import com.mx.branenix.R;
import app.config.AppConstants;
import app.config.AppState;
import app.net.ApiRequests;
import app.task2.GetLatestGoodsTask;
import app.task3.BannerResponse;
import app.task3.BuyEarlyTask;
import app.task3.StoreListTask;
import app.listing.GoodsGridAdapter;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 主页
 */
public class HomeFragment extends Fragment {

	TextView hotMarketLayChildName2;
	TextView hotMarketLayChildName3;
	TextView hotMarketLayChildName4;
	TextView hotMarketLayChildName5;
	TextView brandStreetName2;
	TextView brandStreetName3;
	RelativeLayout startEarlyLayout;
	TextView startEarlyDay;
	TextView startEarlyHour;
	TextView startEarlyMinute;
	TextView startEarlySecond;
	ImageView startEarlyLog;
	/**
	 * Shows the picture of the last banner entry (set in initBanner); tapping it uses that same
	 * entry's id, through code 11 of ItemClickListener.
	 */
	private ImageView recommendedGoods;
	TextView startEarlyDescribe;
	TextView startEarlyOriginalPrice;
	TextView startEarlyDiscountPrice;
	private RelativeLayout hotMarketLayChild1;
	private RelativeLayout hotMarketLayChild2;
	private RelativeLayout hotMarketLayChild3;
	private RelativeLayout hotMarketLayChild4;
	private RelativeLayout hotMarketLayChild5;
	TextView hotMarketLayChildName1;
	LinearLayout loadingLayout;
	/**
	 * Root of the inflated page; onCreateView returns it, and the load methods receive it as the
	 * ViewGroup for their tasks.
	 */
	private View homeView;
	private View loadingView;
	private LinearLayout pagerContainer;
	private TextView homeSearchEdit;
	private RelativeLayout homeVoiceSearch;
	/**
	 * Created in code by initViewPager rather than inflated from the layout.
	 */
	ViewPager viewPager;
	/**
	 * One ImageView per banner entry, or a single placeholder; initBanner fills it and
	 * initPointViews sizes the dot array from it, so initBanner has to run first.
	 */
	private List<View> pageViews;
	/**
	 * One dot per banner page; nextPage wraps currentIndex by its length, so it must exist and be
	 * non-empty before paging.
	 */
	private ImageView[] pointViews;
	private ImageView pointView;
	private TextView quickEvent;
	private TextView quickFood;
	private TextView quickMessage;
	private TextView quickQrcode;
	private TextView quickOrder;
	private TextView oneYuan;
	private TextView quickCollection;
	private TextView quickKefu;
	ImageView brandStreetLog1;
	private RelativeLayout brandStreetLayout2;
	private RelativeLayout brandStreetLayout3;
	ImageView brandStreetLog2;
	ImageView brandStreetLog3;
	ImageView brandStreetLog4;
	ImageView brandStreetLog5;
	ImageView brandStreetLog6;
	ImageView brandStreetLog7;
	private View headView;
	/**
	 * Set in onAttach from getActivity(); every load task and Intent here takes it, so it is null
	 * until the fragment is attached.
	 */
	Context context;
	private TextView hotMarketTitle;
	private TextView brandStreetTitle2;
	/**
	 * Set only through setCallback; code 9 of HomeSectionClickListener and code 10 of
	 * ItemClickListener call it without a null check, so it must be set before those taps.
	 */
	private TabSwitchListener tabCallback;
	ImageView hotMarketLayChildLog1;
	ImageView hotMarketLayChildLog2;
	ImageView hotMarketLayChildLog3;
	ImageView hotMarketLayChildLog4;
	ImageView hotMarketLayChildLog5;
	TextView hotMarketLayChildDescribe1;
	TextView hotMarketLayChildDescribe2;
	TextView hotMarketLayChildDescribe3;
	TextView hotMarketLayChildDescribe4;
	TextView hotMarketLayChildDescribe5;
	/**
	 * Gets headView as its header, loadingView as its footer and an InfiniteScrollListener given
	 * this fragment.
	 */
	ListView goodsListView;
	
	// 广告栏自动轮播效果圆圈
	AtomicInteger currentIndex = new AtomicInteger(0);
	
	// 是否挂起
	volatile boolean pending = false;

	// 广告栏自动轮播
	private boolean bannerLoading = false;
	// 商家列表
	boolean shopsLoaded = false;
	// 限时抢购
	boolean earlyBuyLoaded = false;
	// 商城类型首页广告栏
	ArrayList<LinkedTreeMap<String, Object>> bannerList = null;
	// 商家列表
	ArrayList<LinkedTreeMap<String, Object>> shopList = null;
	// 热门商品
	ArrayList<LinkedTreeMap<String, Object>> productList = null;
	// 商城类型商品
	boolean goodsLoaded = false;
	// 第一次加载商品
	boolean firstLoad = true;
	// 商城类型 
	boolean mallTypesLoaded = false;
	// 是否加载了广告栏
	private int emptyBanner = 0;
	// 计时器
	long lastTime = 0;
	// 是否显示
	boolean resumed = true;

	// 下拉刷新
	NewPullToRefreshView pullToRefreshView;
	// 加载商品
	GoodsGridAdapter dataAdapter;
	// 页面索引
	int pageIndex = 0;
	// 等待
	Thread loadThread = null;
	// 广告栏
	BannerPagerAdapter pagerAdapter;
	// 加载界面
	TextView noGoods;
	
	/**
	 * Assigned a new CountdownHandler given this fragment on each initViews call, so it stays null
	 * until the first onCreateView.
	 */
	Handler loadHandler;
	
	/**
	 * Built once when the fragment object is constructed, with this fragment passed in; unlike the
	 * views it is not rebuilt on later onCreateView calls.
	 */
	@SuppressLint("HandlerLeak")
	final Handler uiHandler = new PageSwitchHandler(this);
	
	/**
	 * Kind "name" keeps at most 4 characters, kind "describe" at most 6, and any other kind
	 * returns the text unchanged; a 9-character description comes back as its first 6 characters.
	 * kind must not be null, and text must not be null when kind matches.
	 */
	private String truncateText(String text, String kind) {
		// 截取特定长度的字符
		if (kind.equals("name")) { // 商品名称
			if (text.length() > 4)
				text = text.substring(0, 4);
		} else if (kind.equals("describe")) { // 商品描述
			if (text.length() > 6)
				text = text.substring(0, 6);
		}
		return text;
	}
	
	/**
	 * Hands the download to the application-wide image loader with its shared display options; the
	 * listener is given this fragment and the scale type, which bindItem passes as null.
	 */
	void loadImage(String url, ImageView view, ScaleType scale) {
		// 下载图片
		MyApplication.getInstance().imageLoader.displayImage(url, view, MyApplication.getInstance().imageOptions, new ScaleTypeImageListener(this, scale));
	}

	/**
	 * Inflates three separate trees: homeView is the page, headView becomes the list header and
	 * loadingView the footer. Each tap target gets a listener with a fixed code that must match a
	 * case in the switch statements below. It runs on every onCreateView, so all view fields then
	 * point at the new trees.
	 */
	@SuppressLint({ "NewApi", "HandlerLeak" })
	private void initViews() {
		// 初始化各种控件
		
		// 用于显示加载框的view
		LayoutInflater inflater = getActivity().getLayoutInflater();
		homeView = inflater.inflate(R.layout.mall_home_page, null);
		headView = inflater.inflate(R.layout.mall_home_head_lan, null);
		loadingView = inflater.inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_lay);
		noGoods = (TextView) loadingView.findViewById(R.id.noGoods);

		/****************** 最顶部搜索框 *******************/
		homeSearchEdit = (TextView) homeView.findViewById(R.id.home_shops_search_edit);
		homeVoiceSearch = (RelativeLayout) homeView.findViewById(R.id.home_shops_voice_search);

		/****************** 快速链接 *******************/
		
		quickEvent = (TextView) headView.findViewById(R.id.quick_event);
		quickFood = (TextView) headView.findViewById(R.id.quick_food);
		quickMessage = (TextView) headView.findViewById(R.id.quick_message_ima);
		quickQrcode = (TextView) headView.findViewById(R.id.quick_qrcode_button);
		quickOrder = (TextView) headView.findViewById(R.id.quick_order);
		oneYuan = (TextView) headView.findViewById(R.id.oneyuan);
		quickCollection = (TextView) headView.findViewById(R.id.quick_collection);
		quickKefu = (TextView) headView.findViewById(R.id.quick_kefu);
		
		//快速链接点击事件
		quickEvent.setOnClickListener(new ItemClickListener(0));
		quickFood.setOnClickListener(new ItemClickListener(1));
		quickMessage.setOnClickListener(new ItemClickListener(2));
		quickQrcode.setOnClickListener(new ItemClickListener(3));
		quickOrder.setOnClickListener(new ItemClickListener(4));
		oneYuan.setOnClickListener(new ItemClickListener(5));
		quickCollection.setOnClickListener(new ItemClickListener(6));
		quickKefu.setOnClickListener(new ItemClickListener(7));
		homeSearchEdit.setOnClickListener(new ItemClickListener(8));
		homeVoiceSearch.setOnClickListener(new ItemClickListener(9));

		/****************** 品牌街 *******************/
		
		brandStreetTitle2 = (TextView) headView.findViewById(R.id.brand_street_title2);
		brandStreetName2 = (TextView) headView.findViewById(R.id.brand_street_name2);
		brandStreetName3 = (TextView) headView.findViewById(R.id.brand_street_name3);
		brandStreetLayout2 = (RelativeLayout) headView.findViewById(R.id.brand_street_log_title2);
		brandStreetLayout3 = (RelativeLayout) headView.findViewById(R.id.brand_street_log_title3);
		brandStreetLog1 = (ImageView) headView.findViewById(R.id.brand_street_log1);
		brandStreetLog2 = (ImageView) headView.findViewById(R.id.brand_street_log2);
		brandStreetLog3 = (ImageView) headView.findViewById(R.id.brand_street_log3);
		brandStreetLog4 = (ImageView) headView.findViewById(R.id.brand_street_log4);
		brandStreetLog5 = (ImageView) headView.findViewById(R.id.brand_street_log5);
		brandStreetLog6 = (ImageView) headView.findViewById(R.id.brand_street_log6);
		brandStreetLog7 = (ImageView) headView.findViewById(R.id.brand_street_log7);
		
		//品牌街点击事件
		brandStreetTitle2.setOnClickListener(new ItemClickListener(10));
		brandStreetLog1.setOnClickListener(new HomeSectionClickListener(2));
		brandStreetLayout2.setOnClickListener(new HomeSectionClickListener(3));
		brandStreetLayout3.setOnClickListener(new HomeSectionClickListener(4));
		brandStreetLog4.setOnClickListener(new HomeSectionClickListener(5));
		brandStreetLog5.setOnClickListener(new HomeSectionClickListener(6));
		brandStreetLog6.setOnClickListener(new HomeSectionClickListener(7));
		brandStreetLog7.setOnClickListener(new HomeSectionClickListener(8));
		
		/****************** 限时抢购 *******************/
		
		startEarlyLayout = (RelativeLayout) headView.findViewById(R.id.start_early_listening_lay);
		startEarlyDay = (TextView) headView.findViewById(R.id.start_early_day);
		startEarlyHour = (TextView) headView.findViewById(R.id.start_early_hour);
		startEarlyMinute = (TextView) headView.findViewById(R.id.start_early_minute);
		startEarlySecond = (TextView) headView.findViewById(R.id.start_early_second);
		startEarlyLog = (ImageView) headView.findViewById(R.id.start_early_log);
		startEarlyDescribe = (TextView) headView.findViewById(R.id.start_early_describe);
		startEarlyOriginalPrice = (TextView) headView.findViewById(R.id.start_early_original_price);
		startEarlyDiscountPrice = (TextView) headView.findViewById(R.id.start_early_discount_price);
		
		//限时抢购点击事件
		startEarlyLayout.setOnClickListener(new HomeSectionClickListener(0));
		
		// Recreated with each view tree, replacing the previous handler object.
		loadHandler = new CountdownHandler(this);

		/****************** 推荐商品 *******************/
		
		recommendedGoods = (ImageView) headView.findViewById(R.id.recommended_goods);
		//推荐商品跳转链接
		recommendedGoods.setOnClickListener(new ItemClickListener(11));

		/****************** 热门市场 *******************/
		
		hotMarketTitle = (TextView) headView.findViewById(R.id.hot_market_title);
		hotMarketLayChild1 = (RelativeLayout) headView.findViewById(R.id.hot_market_lay_child1);
		hotMarketLayChild2 = (RelativeLayout) headView.findViewById(R.id.hot_market_lay_child2);
		hotMarketLayChild3 = (RelativeLayout) headView.findViewById(R.id.hot_market_lay_child3);
		hotMarketLayChild4 = (RelativeLayout) headView.findViewById(R.id.hot_market_lay_child4);
		hotMarketLayChild5 = (RelativeLayout) headView.findViewById(R.id.hot_market_lay_child5);
		hotMarketLayChildName1 = (TextView) headView.findViewById(R.id.hot_market_lay_child_name1);
		hotMarketLayChildName2 = (TextView) headView.findViewById(R.id.hot_market_lay_child_name2);
		hotMarketLayChildName3 = (TextView) headView.findViewById(R.id.hot_market_lay_child_name3);
		hotMarketLayChildName4 = (TextView) headView.findViewById(R.id.hot_market_lay_child_name4);
		hotMarketLayChildName5 = (TextView) headView.findViewById(R.id.hot_market_lay_child_name5);
		hotMarketLayChildDescribe1 = (TextView) headView.findViewById(R.id.hot_market_lay_child_describe1);
		hotMarketLayChildDescribe2 = (TextView) headView.findViewById(R.id.hot_market_lay_child_describe2);
		hotMarketLayChildDescribe3 = (TextView) headView.findViewById(R.id.hot_market_lay_child_describe3);
		hotMarketLayChildDescribe4 = (TextView) headView.findViewById(R.id.hot_market_lay_child_describe4);
		hotMarketLayChildDescribe5 = (TextView) headView.findViewById(R.id.hot_market_lay_child_describe5);
		hotMarketLayChildLog1 = (ImageView) headView.findViewById(R.id.hot_market_lay_child_log1);
		hotMarketLayChildLog2 = (ImageView) headView.findViewById(R.id.hot_market_lay_child_log2);
		hotMarketLayChildLog3 = (ImageView) headView.findViewById(R.id.hot_market_lay_child_log3);
		hotMarketLayChildLog4 = (ImageView) headView.findViewById(R.id.hot_market_lay_child_log4);
		hotMarketLayChildLog5 = (ImageView) headView.findViewById(R.id.hot_market_lay_child_log5);
		
		//热门市场点击事件
		hotMarketTitle.setOnClickListener(new HomeSectionClickListener(9));
		hotMarketLayChild1.setOnClickListener(new HomeSectionClickListener(10));
		hotMarketLayChild2.setOnClickListener(new HomeSectionClickListener(11));
		hotMarketLayChild3.setOnClickListener(new HomeSectionClickListener(12));
		hotMarketLayChild4.setOnClickListener(new HomeSectionClickListener(13));
		hotMarketLayChild5.setOnClickListener(new HomeSectionClickListener(14));
		
		/****************** 商品列表 *******************/
		
		goodsListView = (ListView) homeView.findViewById(R.id.home_goods_list);
		
		//下拉刷新
		pullToRefreshView = (NewPullToRefreshView) homeView.findViewById(R.id.mallhome_PullToRefreshView);
		
		//添加头部
		goodsListView.addHeaderView(headView);
		
		//添加底部
		goodsListView.addFooterView(loadingView);
		
		//添加滚动监听器
		goodsListView.setOnScrollListener(new InfiniteScrollListener(this));
	}

	/**
	 * Stores index in the arguments Bundle under "index", so the value survives when the system
	 * recreates the fragment through its no-argument constructor.
	 */
	public static HomeFragment newInstance(int index) {
		HomeFragment homeList = new HomeFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		homeList.setArguments(args);
		return homeList;
	}

	/**
	 * Synchronized on the fragment. Adds the new pager to the header container, then starts an
	 * InitThread and a thread running MessageLoopRunnable, each given this fragment; the pager
	 * gets no adapter here.
	 */
	private synchronized void initViewPager() {
		
		// 初始化轮播广告
		pagerContainer = (LinearLayout) headView.findViewById(R.id.view_pager_content);
		
		// 动态设置轮播广告的宽度高度
		viewPager = new ViewPager(getActivity());
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Full display width by a quarter of the display height: a 1080 by 1920 screen gives 1080
		// by 1920 * 1 / 4 = 480 pixels.
		LayoutParams vPparams = new LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels*1 / 4);
		viewPager.setLayoutParams(vPparams);
		
		pagerContainer.addView(viewPager);
		
		InitThread initThread = new InitThread(this);
		initThread.start();
		
		Thread messageThread = new Thread(new MessageLoopRunnable(this));
		messageThread.start();
	}

	// 换页
	final void nextPage() {
		// Advances the shared index and wraps it: with 3 dots, 2 becomes 3, which exceeds 2, so 3
		// is reduced by 3 to 0. It then blocks the calling thread for 2000 ms, and an interruption
		// only ends the sleep early.
		currentIndex.incrementAndGet();
		if (currentIndex.get() > pointViews.length - 1) {
			currentIndex.getAndAdd(-pointViews.length);
		}
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Each banner entry becomes a FIT_XY ImageView whose pic, when present, is loaded; an entry
	 * without pic still adds a blank page. The last entry's pic also goes to recommendedGoods, so
	 * with 4 entries there are 4 pages and the fourth picture appears twice. The result is wrapped
	 * in a new BannerPagerAdapter, which is not attached to viewPager here.
	 */
	final void initBanner() {
		pageViews = new ArrayList<View>();
		if (bannerList != null && bannerList.size() != 0 && !bannerList.equals("")) {
			if (bannerList.get(bannerList.size() - 1).get("pic") != null) {
				loadImage(bannerList.get(bannerList.size() - 1).get("pic").toString(), recommendedGoods, ScaleType.FIT_XY);
			}

			for (int i = 0; i < bannerList.size(); i++) {
				ImageView itemImageView = new ImageView(getActivity());
				itemImageView.setScaleType(ScaleType.FIT_XY);
				if (bannerList.get(i).get("pic") != null) {
					loadImage(bannerList.get(i).get("pic").toString(), itemImageView, ScaleType.FIT_XY);
				}
				pageViews.add(itemImageView);
			}
		} else {
			// Marks the banner as empty and falls back to a single default_pic page, so the pager
			// and dots still have one item.
			emptyBanner = 1;
			ImageView itemImageView = new ImageView(getActivity());
			itemImageView.setScaleType(ScaleType.FIT_XY);
			itemImageView.setBackgroundResource(R.drawable.default_pic);
			pageViews.add(itemImageView);
		}
		pagerAdapter = new BannerPagerAdapter(pageViews);
	}

	/**
	 * Builds one 10 by 10 pixel dot per page with 5 pixels of margin left and right, so each dot
	 * spans 20 pixels across; the first starts focused, matching currentIndex 0, and the rest
	 * unfocused.
	 */
	final void initPointViews() {
		ViewGroup viewGroup = (ViewGroup) headView.findViewById(R.id.viewGroup);
		pointViews = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			pointView = new ImageView(getActivity());
			LinearLayout.LayoutParams layoutParames = new LinearLayout.LayoutParams(new LayoutParams(10, 10));
			layoutParames.setMargins(5, 0, 5, 0);
			pointView.setLayoutParams(layoutParames);
			pointViews[i] = pointView;
			if (i == 0) {
				pointViews[i].setBackgroundResource(R.drawable.point_focused);
			} else {
				pointViews[i].setBackgroundResource(R.drawable.point_unfocused);
			}
			viewGroup.addView(pointViews[i]);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// resumed starts true, is cleared here and set again in onResume, so it tells whether the
		// fragment is between onResume and onPause.
		resumed = false;
	}

	/**
	 * Each guard checks for missing data and a clear flag, and sets the flag before starting the
	 * load, so a rebuilt view skips loads already started. The banner guard also sets emptyBanner
	 * to 1, and fetchHomeData is what resets both banner flags.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initViews();
		if (bannerList == null && !bannerLoading && emptyBanner == 0) {
			bannerLoading = true;
			emptyBanner = 1;
			initViewPager();
		}
		//加载商家列表
		if (shopList == null && !shopsLoaded) {
			shopsLoaded = true;
			loadShops("1", (ViewGroup) homeView, false);
		}
		//加载限时抢购数据
		if (AppState.earlyBuyItems == null && !earlyBuyLoaded) {
			earlyBuyLoaded = true;
			loadEarlyBuy((ViewGroup) homeView, false);
		}
		//加载商城类型数据
		if (productList == null && !mallTypesLoaded) {
			mallTypesLoaded = true;
			loadMallTypes("", (ViewGroup) homeView, false);
		}
		//加载商品数据
		if (AppState.brandShops == null && !goodsLoaded) {
			goodsLoaded = true;
			// pageIndex starts at 0, so the first request asks for page 1.
			pageIndex++;
			loadGoods(pageIndex, (ViewGroup) homeView, false);
		}
		//下拉刷新监听
		pullToRefreshView.setOnHeaderRefreshListener(new RefreshListener(this));
		
		return homeView;
	}

	/**
	 * Only a non-empty reply whose code reads as 1000 replaces bannerList with its result list;
	 * any other reply keeps the old list. The code goes through toString and Double.valueOf
	 * because a parsed JSON number can arrive as a double, so 1000.0 and "1000" both give 1000.
	 * Both banner flags are reset on every path, and the raw reply, possibly null, is returned.
	 */
	public String fetchHomeData() {
		//获取首页广告栏
		String result = ApiRequests.postTopadRequest();
		if (result != null && !result.equals("")) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) JsonUtil.fromJson(result, new HashMapListTask(this));
			if (map != null) {
				if (map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1000) {
					@SuppressWarnings("unchecked")
					ArrayList<LinkedTreeMap<String, Object>> templist = (ArrayList<LinkedTreeMap<String, Object>>) map.get("result");
					if (bannerList == null) {
						bannerList = templist;
					} else {
						// Empties the old list object before the field moves to the new one, so
						// any other holder of the old list sees it empty.
						bannerList.removeAll(bannerList);
						bannerList = templist;
					}
				}
			}
		}
		bannerLoading = false;
		emptyBanner = 0;
		return result;
	}

	/**
	 * 加载商品
	 * 
	 * @param indexPage
	 *            页面索引
	 * @param viewGroup
	 *            加载界面
	 * 
	 */
	public void loadGoods(int indexPage, ViewGroup viewGroup, boolean isRefresh) {

		// Request body: mid, page number p and the stored longitude and latitude.
		HashMap<String, String> msgBody = new HashMap<String, String>();
		msgBody.put("mid", AppConstants.mid);
		msgBody.put("p", String.valueOf(indexPage));
		msgBody.put("lng", AppState.longitude);
		msgBody.put("lat", AppState.latitude);

		HashMap<String, Object> msgMap = new HashMap<String, Object>();
		// Each load method wraps its body as a map with keys request and param before serializing
		// it with JsonUtil.
		msgMap.put("request", "GOODSORT");
		msgMap.put("param", msgBody);
		String jsonStr = JsonUtil.toJson(msgMap);

		// The task gets the context, the ViewGroup for its loading display and the refresh flag;
		// the callback is given this fragment and the task itself.
		GetLatestGoodsTask loadMenuTask = new GetLatestGoodsTask("", context, viewGroup, jsonStr, isRefresh);
		loadMenuTask.execute(new ListLoadCallback(this, loadMenuTask));
	}

	/**
	 * Name is cut to 4 characters, des to 6, and img is loaded with a null scale type; null or
	 * empty fields leave the view's current content in place. A null list does nothing, but index
	 * must lie within the list, since ArrayList.get throws otherwise.
	 */
	public void bindItem(int index, TextView itemName, TextView itemDescribe, ImageView itemLog, ArrayList<LinkedTreeMap<String, Object>> list) {
		if (list != null && !list.equals("")) {
			if (list.get(index) != null) {
				if (list.get(index).get("name") != null && !list.get(index).get("name").equals("")) {
					itemName.setText(truncateText(list.get(index).get("name").toString(), "name"));
				}
				if (list.get(index).get("des") != null && !list.get(index).get("des").equals("")) {
					itemDescribe.setText(truncateText(list.get(index).get("des").toString(), "describe"));
				}
				if (list.get(index).get("img") != null && !list.get(index).get("img").equals("")) {
					loadImage(list.get(index).get("img").toString(), itemLog, null);
				}
			}
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// getActivity() already returns the attached activity during onAttach, so context equals
		// the activity argument.
		context = getActivity();
	}

	/**
	 * Asks for timed-sale items with limit 1, so the request covers a single item.
	 */
	public void loadEarlyBuy(ViewGroup viewGroup, boolean isRefresh) {

		HashMap<String, String> msgBody = new HashMap<String, String>();
		msgBody.put("mid", AppConstants.mid);
		msgBody.put("limit", "1");

		HashMap<String, Object> msgMap = new HashMap<String, Object>();
		msgMap.put("request", "BUYEARLY");
		msgMap.put("param", msgBody);
		String jsonStr = JsonUtil.toJson(msgMap);

		BuyEarlyTask loadMenuTask = new BuyEarlyTask("", context, viewGroup, jsonStr, isRefresh);
		loadMenuTask.execute(new FeaturedCallback(this, loadMenuTask));
	}

	/**
	 * Tab index 0 comes from the hot-market title and index 1 from the brand title.
	 */
	public interface TabSwitchListener {
		void onTabSelected(int tabIndex);
	}

	public void setCallback(TabSwitchListener listener) {
		tabCallback = listener;
	}

	/**
	 * 加载商家
	 * 
	 * @param indexPage
	 *            页面索引
	 * @param viewGroup
	 *            加载界面
	 * 
	 */
	public void loadShops(String indexPage, ViewGroup viewGroup, boolean isRefresh) {

		// indexPage goes to the task constructor, not into the body, which carries only mid.
		HashMap<String, String> msgBody = new HashMap<String, String>();
		msgBody.put("mid", AppConstants.mid);

		HashMap<String, Object> msgMap = new HashMap<String, Object>();
		msgMap.put("request", "SHOPLIST");
		msgMap.put("param", msgBody);
		String jsonStr = JsonUtil.toJson(msgMap);

		StoreListTask loadMenuTask = new StoreListTask("", context, viewGroup, jsonStr, indexPage, isRefresh);
		loadMenuTask.execute(new GoodsListCallback(this, loadMenuTask));
	}
	
	/**
	 * 加载商城类型
	 * 
	 * @param indexPage
	 *            页面索引
	 * @param viewGroup
	 *            加载界面
	 * 
	 */
	public void loadMallTypes(String indexPage, ViewGroup viewGroup, boolean isRefresh) {

		HashMap<String, String> msgBody = new HashMap<String, String>();
		msgBody.put("mid", AppConstants.mid);

		HashMap<String, Object> msgMap = new HashMap<String, Object>();
		msgMap.put("request", "MALLTYPE");
		msgMap.put("param", msgBody);
		String jsonStr = JsonUtil.toJson(msgMap);

		BannerResponse loadMenuTask = new BannerResponse("", context, viewGroup, jsonStr, isRefresh);
		loadMenuTask.execute(new BannerListCallback(this, loadMenuTask));
	}

	/**
	 * Serves the fixed page list built by initBanner, using the PagerAdapter overloads that take a
	 * View container.
	 */
	final class BannerPagerAdapter extends PagerAdapter {

		List<View> viewsList = null;
		final HomeFragment homeFragment = HomeFragment.this;

		public BannerPagerAdapter(List<View> views) {
			viewsList = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewsList.get(position));

		}

		@Override
		public int getCount() {
			return viewsList.size();
		}

		/**
		 * Adds the page view at child index 0 and returns the view itself as the key, which
		 * isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewsList.get(position), 0);
			// The fully qualified name selects the package-level ItemClickListener, given this
			// adapter and the position, because the inner ItemClickListener declared below would
			// otherwise shadow it.
			viewsList.get(position).setOnClickListener(new com.mx.talbetia.lord.ui.activity.ItemClickListener(this, position));
			return viewsList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * Keeps currentIndex equal to the page the user swiped to, so nextPage continues from there,
	 * and moves the focused dot to that position.
	 */
	final class PageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			currentIndex.getAndSet(position);
			for (int i = 0; i < pointViews.length; i++) {
				pointViews[position].setBackgroundResource(R.drawable.point_focused);
				if (position != i) {
					pointViews[i].setBackgroundResource(R.drawable.point_unfocused);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	/**
	 * Codes from initViews: 0 timed sale, 2 to 8 brand shops 0 to 6, 9 hot-market tab, 10 to 14
	 * hot-market categories 0 to 4. Each case plays a press animation on the tapped view first; a
	 * code with no case, including the default 100, does nothing.
	 */
	private class HomeSectionClickListener implements OnClickListener {
		private int action = 100;

		public HomeSectionClickListener(int value) {
			action = value;
		}

		@Override
		public void onClick(View view) {
			switch (action) {
			case 0:
				//限时抢购
				ViewAnimator.animateClick(startEarlyLayout, 0.98f);
				Intent listenIntent = new Intent(context, StartSnapUpActivity.class);
				startActivity(listenIntent);
				break;
			case 2:
				//第一个品牌点击事件
				ViewAnimator.animateClick(brandStreetLog1, 0.95f);
				ShopNavigator.openShop(0, context, HomeStoreActivity.class, "HOMESHOP", shopList, null);
				break;
			case 3:
				//第二个品牌点击事件
				ViewAnimator.animateClick(brandStreetLayout2, 0.9f);
				ShopNavigator.openShop(1, context, HomeStoreActivity.class, "HOMESHOP", shopList, null);
				break;
			case 4:
				//第三个品牌点击事件
				ViewAnimator.animateClick(brandStreetLayout3, 0.9f);
				ShopNavigator.openShop(2, context, HomeStoreActivity.class, "HOMESHOP", shopList, null);
				break;
			case 5:
				//第四个品牌点击事件
				ViewAnimator.animateClick(brandStreetLog4, 0.9f);
				ShopNavigator.openShop(3, context, HomeStoreActivity.class, "HOMESHOP", shopList, null);
				break;
			case 6:
				//第五个品牌点击事件
				ViewAnimator.animateClick(brandStreetLog5, 0.9f);
				ShopNavigator.openShop(4, context, HomeStoreActivity.class, "HOMESHOP", shopList, null);
				break;
			case 7:
				//第六个品牌点击事件
				ViewAnimator.animateClick(brandStreetLog6, 0.9f);
				ShopNavigator.openShop(5, context, HomeStoreActivity.class, "HOMESHOP", shopList, null);
				break;
			case 8:
				//第七个品牌点击事件
				ViewAnimator.animateClick(brandStreetLog7, 0.9f);
				ShopNavigator.openShop(6, context, HomeStoreActivity.class, "HOMESHOP", shopList, null);
				break;
			case 9:
				//热门市场一级分类点击事件
				ViewAnimator.animateClick(hotMarketTitle, 0.9f);
				// Depends on tabCallback having been set through setCallback.
				tabCallback.onTabSelected(0);
				break;
			case 10:
				//第一个热门市场分类点击事件
				ViewAnimator.animateClick(hotMarketLayChild1, 0.95f);
				ShopNavigator.openCategory(0, context, ProductListActivity.class, "HOMESHOP", productList);
				break;
			case 11:
				//第二个热门市场分类点击事件
				ViewAnimator.animateClick(hotMarketLayChild2, 0.95f);
				ShopNavigator.openCategory(1, context, ProductListActivity.class, "HOMESHOP", productList);
				break;
			case 12:
				//第三个热门市场分类点击事件
				ViewAnimator.animateClick(hotMarketLayChild3, 0.95f);
				ShopNavigator.openCategory(2, context, ProductListActivity.class, "HOMESHOP", productList);
				break;
			case 13:
				//第四个热门市场分类点击事件
				ViewAnimator.animateClick(hotMarketLayChild4, 0.95f);
				ShopNavigator.openCategory(3, context, ProductListActivity.class, "HOMESHOP", productList);
				break;
			case 14:
				//第五个热门市场分类点击事件
				ViewAnimator.animateClick(hotMarketLayChild5, 0.95f);
				ShopNavigator.openCategory(4, context, ProductListActivity.class, "HOMESHOP", productList);
				break;
			}
		}
	}

	/**
	 * Codes from initViews: 0 to 7 quick links, 8 text search, 9 voice search, 10 brand tab, 11
	 * recommended picture.
	 */
	private class ItemClickListener implements OnClickListener {
		private int action = 100;

		public ItemClickListener(int value) {
			action = value;
		}

		@Override
		public void onClick(View view) {
			switch (action) {
			case 0:
				//商城活动
				ViewAnimator.animateClick(quickEvent, 0.9f);
				Intent eventIntent = new Intent(context, MallEventListActivity.class);
				startActivity(eventIntent);
				break;
			case 1:
				//新闻列表跳转
				ViewAnimator.animateClick(quickFood, 0.9f);
				// Navigates only when the service map holds a non-empty news URL; otherwise the
				// tap only animates.
				if (AppState.mallService != null) {
					if (AppState.mallService.size() != 0 && AppState.mallService.get("news") != null && !AppState.mallService.get("news").equals("")) {
						String newsUrl = AppState.mallService.get("news");
						Intent foodIntent = new Intent(context, HtmlActivity.class);
						foodIntent.putExtra("addressUrl", newsUrl);
						startActivity(foodIntent);
					}
				}
				break;
			case 2:
				//消息
				ViewAnimator.animateClick(quickMessage, 0.9f);
				Intent messageIntent = new Intent();
				messageIntent.setClass(context, MessageBoxActivity.class);
				messageIntent.putExtra("FROM_LAY", "shop_message");
				startActivity(messageIntent);
				break;
			case 3:
				//二维码
				ViewAnimator.animateClick(quickQrcode, 0.9f);
				Intent intent = new Intent(context, BarCodeTestActivity.class);
				intent.putExtra("uid", AppConstants.mid);
				intent.putExtra("app_name", HomeFragment.this.getResources().getString(R.string.app_name));
				intent.putExtra("app_log", AppState.mallPicture);
				startActivity(intent);
				break;
			case 4:
				//订单
				ViewAnimator.animateClick(quickOrder, 0.9f);
				// Same login check as case 6: a missing login map, a missing token or an empty
				// token sends the user to LoginActivity with from set to home instead.
				if (AppState.loginInfo == null || AppState.loginInfo.get("token") == null || AppState.loginInfo.get("token").length() == 0) {
					Intent regIntent = new Intent();
					regIntent.putExtra("from", "home");
					regIntent.setClass(context, LoginActivity.class);
					startActivity(regIntent);
				} else {
					Intent orderIntent = new Intent();
					orderIntent.setClass(context, MyOrderActivity.class);
					orderIntent.putExtra("from", "home_alllist");
					startActivity(orderIntent);
				}
				break;
			case 5:
				//抢购
				ViewAnimator.animateClick(oneYuan, 0.97f);
				Intent oneYuanIntent = new Intent();
				oneYuanIntent.setClass(context, PanicBuyingActivity.class);
				startActivity(oneYuanIntent);
				break;
			case 6:
				//收藏
				ViewAnimator.animateClick(quickCollection, 0.9f);
				if (AppState.loginInfo == null || AppState.loginInfo.get("token") == null || AppState.loginInfo.get("token").length() == 0) {
					Intent regIntent = new Intent();
					regIntent.putExtra("from", "home");
					regIntent.setClass(context, LoginActivity.class);
					startActivity(regIntent);
				} else {
					//我的收藏
					Intent collect = new Intent();
					collect.setClass(context, MyCollectionActivity.class);
					collect.putExtra("from", "GoodsCollection");
					startActivity(collect);
				}
				break;
			case 7:
				//客服
				ViewAnimator.animateClick(quickKefu, 0.9f);
				// Empty-string defaults let the contact dialog still open when the service info is
				// missing or partial.
				String kefuPhone="";
				String kefuAddress="";
				if (AppState.mallService != null && AppState.mallService.size() != 0) {
					if (AppState.mallService.get("phone") != null && !AppState.mallService.get("phone").equals("")) {
						kefuPhone = AppState.mallService.get("phone");
					}
					if (AppState.mallService.get("address") != null && !AppState.mallService.get("address").equals("")) {
						kefuAddress = AppState.mallService.get("address");
					}
				}
				//加载客服弹出框
				ViewAnimator.showContactDialog(context,kefuPhone,kefuAddress);
				break;
			case 8:
				//商家搜索
				ViewAnimator.animateClick(homeSearchEdit, 0.9f);
				ViewAnimator.animateClick(homeSearchEdit, 0.97f);
				Intent searchIntent = new Intent();
				searchIntent.setClass(context, SearchActivity.class);
				// The from extra tells SearchActivity which entry was used: A for the search box,
				// B for voice search.
				searchIntent.putExtra("from", "A");
				startActivity(searchIntent);
				break;
			case 9:
				//语音搜索
				ViewAnimator.animateClick(homeVoiceSearch, 0.9f);
				Intent voiceIntent = new Intent();
				voiceIntent.setClass(context, SearchActivity.class);
				voiceIntent.putExtra("from", "B");
				startActivity(voiceIntent);
				break;
			case 10:
				//一级商品目录点击事件
				ViewAnimator.animateClick(brandStreetTitle2, 0.9f);
				tabCallback.onTabSelected(1);
				break;
			case 11:
				//推荐商品跳转
				ViewAnimator.animateClick(recommendedGoods, 0.95f);
				// Uses the last banner entry, the one whose picture initBanner put in
				// recommendedGoods; without a non-empty id it opens AboutOurActivity instead.
				if (bannerList != null && bannerList.size() != 0 && !bannerList.equals("")
						&& bannerList.get(bannerList.size() - 1).get("id") != null && !bannerList.get(bannerList.size() - 1).get("id").equals("")) {
					Intent recommend = new Intent();
					recommend.setClass(context, MallEventActivity.class);
					recommend.putExtra("id", bannerList.get(bannerList.size() - 1).get("id").toString());
					recommend.putExtra("from", "homeShop");
					startActivity(recommend);
				} else {
					Intent event = new Intent(context, AboutOurActivity.class);
					startActivity(event);
				}
				break;
			}
		}
	}
}
