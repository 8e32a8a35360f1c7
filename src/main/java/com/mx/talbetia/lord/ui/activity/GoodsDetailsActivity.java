/*
 * Shows one goods item's detail page. onCreate reads the "gid" and "pid" extras, clears the shared
 * AppState.goodsDetails and goodsPictures, binds the views and sends a GINFO request whose result
 * goes to a GoodsDetailsLoadCallback. The other loaders build the same kind of {"request","param"}
 * map, serialise it with JsonUtil and hand the task its own callback, or they fill the image pager
 * and its indicator dots. Fields such as goodsInfo, unitPrice, stock, specId, isOnSale and
 * isClosed are shared state that onClick reads to decide whether favouriting, adding to cart or
 * buying may go ahead.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.request.AsyncRequestTask;
import app.config.AppConstants;
import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.task3.GetGoodsDetailsListTask;
import app.net.ApiUrls;
import app.popup.SpecSelectPopup;
import share.ShareHelper;
import app.task2.GetBusinessTask;
import app.task2.GetInMallTask;
import app.task.TaskListener;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.CountDownTimerView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情页
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
	ViewPager viewPager;
	TextView goodsName;
	TextView price, originalPrice;
	TextView detailSaled,detailAmount;		//已售，库存
	ImageView storeLogo;
	TextView storeName, warrantyDate, detailInfo;
	//促销
    LinearLayout startEarlyTime;
    TextView startEarlyDay;
	TextView startEarlyHour;
	TextView startEarlyMinute;
	TextView startEarlySecond;
	//店铺资质企业认证
	RelativeLayout shopBusinessLay;
	RelativeLayout shopIsInMallLay;
	//商品属性
	RelativeLayout shopAttributesLay;
	TextView shopAttributes;
	TextView attrLine;		//分隔线
	private TextView graphicDetails;
	//购买
	private RelativeLayout kefuLayout;
	private RelativeLayout collectionLayout;
    RelativeLayout addToCartLayout;
    RelativeLayout buyLayout;
	ImageView soldLabels;
	
	
	private ImageView tempIndicator;
	/**
	 * One dot per pager page, built by initIndicators and repainted by PageChangeListener, so its
	 * length must equal pageViews.size().
	 */
	private ImageView[] indicators;
	
	private RelativeLayout leftReturnBtn;
	private TextView titleView;
	private RelativeLayout rightShareBtn;
	//积分相关
	TextView sendIntegral;
	RelativeLayout warrantyIn;
	RelativeLayout sendIntegralTitle;
	RelativeLayout theIntegralPrice;
	TextView integralPrice;
	float sendIntegralValue = 0;		//送积分
	float integralPriceValue = 0;		//积分价
	
	String goodsId;
	
	View rootView;
	CountDownTimerView loadingDialog = null;

	private List<View> pageViews = null;
	GoodsPagerAdapter pagerAdapter;
	//价格
	float minPrice = 0;
	float maxPrice = 0;
	float discountPrice = 0;
	float shippingFee = 0;
	/**
	 * Formats prices with exactly two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	//商品信息
	LinkedTreeMap<String, Object> goodsInfo = null;
	ArrayList<String> imageUrls = null;
	
	String servicePhone = "";		//客服电话
	String serviceAddress = "";		//客服地址
	
	String shareTitle = "";
	String shareContent = "";
	String shareUrl = "";
	
	/**
	 * unitPrice and stock gate the cart and buy actions, and both start at zero, so a click before
	 * they are set is stopped with a toast.
	 */
	float unitPrice = 0;
	float stock = 0;
	/**
	 * Starts as the "pid" extra and is sent as "pid" in the GINFO, AFAV and ADDCAR requests, and
	 * as the preselected spec in SpecSelectPopup.
	 */
	String specId = "";		//所选商品规格id
	private SpecSelectPopup attributesPopup;
	/**
	 * Bound to this activity in initViews and passed to SpecSelectPopup so the popup can report
	 * back through it.
	 */
	private Handler handler;
	/**
	 * Spec entries for the attribute popup; the popup opens only when this is non-null and
	 * non-empty.
	 */
	ArrayList<LinkedTreeMap<String,String>> attributeList = null;
	
	private WebView webView;
	
	/**
	 * With the defaults, false and true, the cart and buy checks move on to price and stock.
	 */
	boolean isClosed = false;
	boolean isOnSale = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_details_lay);

		// Clears goods data left in the shared AppState by an earlier details page before this one
		// loads.
		AppState.goodsDetails = null;
		AppState.goodsPictures = null;
		Intent intent = getIntent();
		// Needs the starting Intent to carry extras with a String under "gid"; a missing Bundle
		// fails here.
		goodsId = (String) intent.getExtras().get("gid");
		// getStringExtra returns null when "pid" is absent, and that null is then sent as the spec
		// id.
		specId = intent.getStringExtra("pid");
		// Must run before loadGoodsInfo, which passes rootView, set only by initViews.
		initViews();
		loadGoodsInfo((ViewGroup)rootView, goodsId, false, specId);
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		rootView = findViewById(R.id.goods_details_lay);
		leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		rightShareBtn = (RelativeLayout) findViewById(R.id.right_share_btn);
		// The share button is hidden by default in the shared title bar, so it is turned on here.
		rightShareBtn.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.goods_details));
		
		viewPager = (ViewPager) findViewById(R.id.viewpager2);
		goodsName = (TextView) findViewById(R.id.detail_goods_name);		//商品名称
		price = (TextView) findViewById(R.id.detail_price);		//价格
		sendIntegralTitle = (RelativeLayout) findViewById(R.id.send_integral_title);
		sendIntegral = (TextView) findViewById(R.id.detail_send_integral);
		theIntegralPrice = (RelativeLayout) findViewById(R.id.the_integral_price);
		integralPrice = (TextView) findViewById(R.id.integral_price);
		originalPrice = (TextView) findViewById(R.id.original_price);	//原价
		detailSaled = (TextView) findViewById(R.id.detail_saled);
		detailAmount = (TextView) findViewById(R.id.detail_amount);
		storeLogo = (ImageView) findViewById(R.id.store_log);		//店铺logo
		storeName = (TextView) findViewById(R.id.store_name);	//店铺名称
		warrantyIn = (RelativeLayout) findViewById(R.id.warranty_in);
		warrantyDate = (TextView) findViewById(R.id.warranty_date);
		detailInfo = (TextView) findViewById(R.id.detail_info);			//描述
		
		startEarlyTime = (LinearLayout) findViewById(R.id.start_early_time);
        startEarlyDay = (TextView) findViewById(R.id.start_early_day);
		startEarlyHour = (TextView) findViewById(R.id.start_early_hour);
		startEarlyMinute = (TextView) findViewById(R.id.start_early_minute);
		startEarlySecond = (TextView) findViewById(R.id.start_early_second);
		
		shopBusinessLay = (RelativeLayout) findViewById(R.id.shop_business_lay);		//显示工商认证
		shopIsInMallLay = (RelativeLayout) findViewById(R.id.shop_isinmall_lay);		//显示已入驻
		shopAttributesLay = (RelativeLayout) findViewById(R.id.shop_attributes_lay);
		
		shopAttributes = (TextView) findViewById(R.id.shop_attributes);
		attrLine = (TextView) findViewById(R.id.attr_line);
		graphicDetails = (TextView) findViewById(R.id.graphic_details);
		//底部
		kefuLayout = (RelativeLayout) findViewById(R.id.kefu);
		collectionLayout = (RelativeLayout) findViewById(R.id.collection);
		addToCartLayout = (RelativeLayout) findViewById(R.id.addto_cart);
		buyLayout = (RelativeLayout) findViewById(R.id.buy);
		soldLabels = (ImageView) findViewById(R.id.sold_labels);
		
		// Every clickable view routes to the single onClick switch below, which tells them apart
		// by view id.
		leftReturnBtn.setOnClickListener(this);
		rightShareBtn.setOnClickListener(this);
		storeName.setOnClickListener(this);
		graphicDetails.setOnClickListener(this);
		kefuLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		addToCartLayout.setOnClickListener(this);
		buyLayout.setOnClickListener(this);
		shopAttributes.setOnClickListener(this);
		
		// Created last, after every view is bound.
		handler = new GoodsAttributeHandler(this);
	}

	/**
	 * 加载对应id的商品信息
	 * 
	 * @param goodsId
	 * @param fromCache
	 */
	public void loadGoodsInfo(ViewGroup rootView, String goodsId, boolean fromCache, String pid) {
		// Builds {"request":"GINFO","param":{"mid","gid","pid"}}, with mid read from AppConstants.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mid",AppConstants.mid);
		param.put("gid",goodsId);
		param.put("pid", pid);
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("request", "GINFO");
		reqMap.put("param", param);
		String jsonString = JsonUtil.toJson(reqMap);
		Log.i("resultString", "map 商品详情== "+reqMap);
		GetGoodsDetailsListTask mTask = new GetGoodsDetailsListTask("",this, rootView, jsonString);
		// The callback gets the task and the goods id so it can read the result for this item.
		mTask.execute(new TaskListener[]{new GoodsDetailsLoadCallback(this, mTask, goodsId)});
	}

	/**
	 * 加载商品商家工商信息
	 * 
	 * @param uId
	 */
	final void loadBusinessInfo(String uId) {
		// Sends a BUSINESS request keyed by the seller's uid and gives the result to a
		// ClosingTimeCallback.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("uid",uId);
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("request", "BUSINESS");
		reqMap.put("param", param);
		String jsonString = JsonUtil.toJson(reqMap);
		Log.i("resultString", "map 商品详情.打烊== "+reqMap);
		// The root view is passed to the task along with the request JSON.
		GetBusinessTask mTask = new GetBusinessTask("",this, (ViewGroup)rootView, jsonString);
		mTask.execute(new TaskListener[]{new ClosingTimeCallback(this, mTask)});
	}

	/**
	 * 加载图片
	 * 
	 * @param imageUrl
	 * @param imageView
	 * @param scaleType
	 */
	final void loadImage(String imageUrl, final ImageView imageView, final ImageView.ScaleType scaleType) {
		// Uses the application-wide image loader and display options; ImageScaleListener receives
		// the scale type to apply once the image is loaded.
		MyApplication
			.getInstance()
				.imageLoader.displayImage(imageUrl, imageView,
						MyApplication.getInstance().displayOptions, new ImageScaleListener(
						this, scaleType));
	}
	

	/**
	 * 加载商品图文详情
	 * 
	 * @param storeId
	 * @param goodsId
	 */ 
	@SuppressLint("SetJavaScriptEnabled")
	final void loadWebDetails(String storeId, String goodsId) {
		// The WebView is looked up on each call, not in initViews.
		webView = (WebView) findViewById(R.id.gd_webView);
		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		// Example: with storeId "7" and goodsId "42" the URL is mallGoodsDetailUrl followed by
		// "7/id/42".
		webView.loadUrl(ApiUrls.mallGoodsDetailUrl + storeId + "/id/" + goodsId);
		// The client is set after loadUrl has been called.
		webView.setWebViewClient(new HtmlWebViewClient(this));
	}
	

	/**
	 * 是否入住商城
	 * 
	 * @param storeId
	 */
	final void loadShopInMall(String storeId) {
		// Sends a SHOPINMALL request with store id and mid; unlike the other tasks, this one is
		// given no root view.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("sid", storeId);
		param.put("mid", AppConstants.mid);
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("request", "SHOPINMALL");
		reqMap.put("param", param);
		String jsonString = JsonUtil.toJson(reqMap);
		GetInMallTask getInMallTask = new GetInMallTask("",this, jsonString);
		getInMallTask.execute(new TaskListener[]{new InMallCallback(this, getInMallTask)});
	}

	/**
	 * initialize the image view pager
	 */
	final void initPageViews() {
		// Each call builds a fresh page list, so calling it again replaces the pages instead of
		// appending to them.
		if (pageViews != null)
			pageViews = null;
		pageViews = new ArrayList<View>();
		if (imageUrls != null && imageUrls.size() != 0 && !imageUrls.equals("")) {
			for (int i = 0; i < imageUrls.size(); i++) {
				ImageView imageView = new ImageView(this);
				// Pages start as FIT_XY; loadImage passes FIT_CENTER to the listener.
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				loadImage(imageUrls.get(i), imageView,
						ImageView.ScaleType.FIT_CENTER);
				pageViews.add(imageView);
			}
		}
			// With no image URLs the adapter gets an empty list and a count of zero; this method
			// only builds the adapter, and attaching it to viewPager is left to the caller.
			pagerAdapter = new GoodsPagerAdapter(pageViews);
	}

	/**
	 * initialize the viewPager indicators
	 */
	final void initIndicators() {
		// Old dots are removed first so a reload does not stack new dots beside stale ones.
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		if (group != null) {
			group.removeAllViews();
		}
		
		if (indicators != null)
			indicators = null;
		// Reads pageViews, so initPageViews must have run first or this throws on a null list.
		indicators = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			tempIndicator = new ImageView(this);
			// The 10 by 10 size and the 5 side margins are raw pixel values, since LayoutParams
			// take pixels.
			RelativeLayout.LayoutParams shapeParams = new RelativeLayout.LayoutParams(
					10, 10);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					shapeParams);
			params.setMargins(5, 0, 5, 0);
			tempIndicator.setLayoutParams(params);
			indicators[i] = tempIndicator;
			// Page 0 is the one shown first, so its dot starts checked and every other dot starts
			// normal.
			if (i == 0)
				indicators[i].setBackgroundResource(R.drawable.ad_radio_checked);
			else
				indicators[i]
						.setBackgroundResource(R.drawable.ad_radio_normal2);
			group.addView(indicators[i]);
		}
	}
	
	/**
	 * ViewPager 的ad PagerAdapter
	 * 
	 */
	final class GoodsPagerAdapter extends PagerAdapter {
		/**
		 * Holds the same list object as pageViews, not a copy.
		 */
		List<View> pages = null;
		
		/**
		 * Lets the adapter and listeners made from it reach the outer activity.
		 */
		final GoodsDetailsActivity activity = GoodsDetailsActivity.this;
		
	    public GoodsPagerAdapter(List<View> pageViews) {
	        pages = pageViews;
	    }
	    
	    /**
	     * Adds the page view and returns that same view as the page key, which is why
	     * isViewFromObject below can compare by identity.
	     */
	    @Override
	    public Object instantiateItem(View arg0, int index) {
	        ((ViewPager) arg0).addView(pages.get(index), 0);
	        // Each page gets a click listener that knows its own index.
	        pages.get(index).setOnClickListener(new PictureClickListener(this, index));
	        return pages.get(index);
	    }

	    /**
	     * Removes the page at the given index.
	     */
	    @Override
	    public void destroyItem(View arg0, int arg1, Object arg2) {
	        ((ViewPager) arg0).removeView(pages.get(arg1));
	    }

	    @Override
	    public boolean isViewFromObject(View arg0, Object arg1) {
	        return arg0 == (arg1);
	    }

	    @Override
	    public int getCount() {
	        return pages.size();
	    }
	}
	
	/**
	 * Page change listener
	 * 
	 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Last scroll state reported by the pager; 1 equals ViewPager.SCROLL_STATE_DRAGGING.
		 */
		int scrollState;
		@Override
		public void onPageScrollStateChanged(int scrollState) {
			this.scrollState = scrollState;
		}

		@Override
		public void onPageScrolled(int currPosition, float arg1, int arg2) {
			// 当最后一页向左滑动时，滑动直接跳转到描述页面
			if (currPosition == indicators.length-1 && currPosition != 0 && scrollState == 1) {
				if (goodsInfo != null && goodsInfo.get("id") != null &&
						!goodsInfo.get("id").equals("") && goodsInfo.get("uid") != null &&
						!goodsInfo.get("uid").equals("")) {
					Intent intent = new Intent();
					intent.setClass(GoodsDetailsActivity.this, HtmlGraphicDetailsActivity.class);
					intent.putExtra("uid", goodsInfo.get("uid").toString());
					intent.putExtra("id",goodsInfo.get("id").toString());
					startActivity(intent);
					// Reset to idle so the many onPageScrolled calls that follow in the same drag
					// do not start the activity again.
					scrollState = 0;
				}
			}
		}
		@Override
		public void onPageSelected(int selWay) {
			// Marks the selected dot as checked and every other dot as normal.
			for (int i = 0; i < indicators.length; i++) {
				indicators[selWay]
						.setBackgroundResource(R.drawable.ad_radio_checked);
				if (selWay != i) {
					indicators[i]
							.setBackgroundResource(R.drawable.ad_radio_normal2);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:		//返回按钮
			ViewAnimator.animateClick(leftReturnBtn, 0.75f);
			// Cancels the loading view before the activity closes.
			if (loadingDialog != null) {
				loadingDialog.cancel();
			}
			finish();
			break;
		case R.id.right_share_btn:
			ViewAnimator.animateClick(rightShareBtn, 0.75F);
			// Share fields start empty, so a share before they are filled sends empty strings.
			ShareHelper.share(this, shareTitle, shareContent, shareUrl);
			break;
		case R.id.store_name:
			// The store page opens only when uid and shop_name are both present.
			if (goodsInfo != null && !goodsInfo.equals("") &&
				goodsInfo.get("uid") != null && !goodsInfo.get("uid").equals("") &&
				goodsInfo.get("shop_name") != null && !goodsInfo.get("shop_name").equals("")) {
				ViewAnimator.animateClick(storeName, 0.95f);
				// Either branch leaves the global AppConstants.uid set to this goods item's seller
				// uid, which the store page then reads.
				if (AppConstants.uid == null || AppConstants.uid.equals("")) {
					AppConstants.uid =  goodsInfo.get("uid").toString();
				} else {
					AppConstants.uid = "";
					AppConstants.uid =  goodsInfo.get("uid").toString();
				}
				Intent intent = new Intent(GoodsDetailsActivity.this, HomeStoreActivity.class);
				intent.putExtra("FROM_LAY", "HOMESHOP");
				intent.putExtra("store_name", goodsInfo.get("shop_name").toString());
				startActivity(intent);
				// This page closes after opening the store page.
				finish();
			}
			break;
		case R.id.graphic_details:		//图文详情
			ViewAnimator.animateClick(graphicDetails, 0.75f);
			if (goodsInfo != null && goodsInfo.get("id") != null && !goodsInfo.get("id").equals("")
					 && goodsInfo.get("uid") != null && !goodsInfo.get("uid").equals("")) {
				Intent intent = new Intent();
				intent.setClass(GoodsDetailsActivity.this,HtmlGraphicDetailsActivity.class);
				intent.putExtra("uid", goodsInfo.get("uid").toString());
				intent.putExtra("id", goodsInfo.get("id").toString());
				startActivity(intent);
			}
			
			break;
		case R.id.shop_attributes:		//商品属性
			ViewAnimator.animateClick(shopAttributes, 0.95f);
			// The popup gets the handler and the current specId so it can show and report a spec
			// choice; it is anchored at the bottom of the root layout.
			if (attributeList != null && 
					attributeList.size()!=0 && !attributeList.equals("")) {
				attributesPopup=new SpecSelectPopup(this, handler, attributeList, specId);
				attributesPopup.showAtLocation((View) findViewById(R.id.goods_details_lay),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.kefu:
			ViewAnimator.animateClick(kefuLayout, 0.75F);
			
			String address = "";
			
			// A non-empty goods-level address comes first; otherwise the shared
			// AppState.mallService value is used, and if that is missing too an empty string is
			// passed.
			if (serviceAddress == null || serviceAddress.equals("")) {
				if (AppState.mallService != null && AppState.mallService.size() !=0 &&
						AppState.mallService.get("address") != null && !AppState.mallService.get("address").equals("")) {
					address = AppState.mallService.get("address");
				} else {
					address = "";
				}
				
			} else {
				address = serviceAddress;
			}
			
			String phone = "";
			// The phone follows the same fallback order as the address: goods value, then
			// AppState.mallService, then empty.
			if (servicePhone == null || servicePhone.equals("")) {
				if (AppState.mallService != null && AppState.mallService.size() !=0 &&
						AppState.mallService.get("phone") != null && !AppState.mallService.get("phone").equals("")) {
					phone = AppState.mallService.get("phone");
				} else {
					phone = "";
				}
			} else {
				phone = servicePhone;
			}
			
			// Either value may be an empty string when no source had one.
			ViewAnimator.showContactDialog(this, phone, address);
			break;
		case R.id.collection:
			ViewAnimator.animateClick(collectionLayout, 0.75f);
			// Without a non-empty login token the user goes to login, tagged "GoodsDetails".
			if (AppState.loginInfo == null || AppState.loginInfo.get("token") == null
					|| AppState.loginInfo.get("token").length() == 0) {
				Intent intent2 = new Intent(this, LoginActivity.class);
				intent2.putExtra("from", "GoodsDetails");
				startActivity(intent2);
			} else if (goodsInfo != null && goodsInfo.get("id") != null) {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("mid",AppConstants.mid);
				// This branch runs only once the details have loaded with a goods id.
				param.put("oid",goodsInfo.get("id").toString());
				// Type "1" together with oid and pid makes up the AFAV favourite request.
				param.put("type","1");
				param.put("pid",specId);
				param.put("token",AppState.loginInfo.get("token"));
				HashMap<String, Object> reqMap = new HashMap<String, Object>();
				reqMap.put("request", "AFAV");
				reqMap.put("param", param);
				String jsonString = JsonUtil.toJson(reqMap);
				AsyncRequestTask task = new AsyncRequestTask("",this, (ViewGroup)rootView, jsonString);
				task.execute(new TaskListener[]{new FavoriteCallback(this)});
			}
			
			break;
		case R.id.addto_cart:
			ViewAnimator.animateClick(addToCartLayout, 0.85f);
			// Checks run in a fixed order: not on sale, closed, no price, no stock, then login;
			// the first one that fails shows its message.
			if (!isOnSale) {	//未售
				Toast.makeText(this, getResources().getString(R.string.did_not_come) +
						getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
			} else if (isClosed) {		//商品未正常营业
				Toast.makeText(this, getResources().getString(R.string.closing_time), Toast.LENGTH_SHORT).show();
			} else {
				if (unitPrice <= 0) {
					Toast.makeText(this, getResources().getString(R.string.not_priced_nto_cart), Toast.LENGTH_LONG).show();
				} else if (stock <= 0) {
					Toast.makeText(this, getResources().getString(R.string.inventory_not_enough), Toast.LENGTH_LONG).show();
				} else {
					if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null
							&& AppState.loginInfo.get("token").length() != 0) {
						
						HashMap<String, String> param = new HashMap<String, String>();
						param.put("mid", AppConstants.mid);
						// Reads uid and id from goodsInfo with no null check, so goodsInfo must
						// already hold them once price and stock are set.
						param.put("uid", goodsInfo.get("uid").toString());
						param.put("gid",goodsInfo.get("id").toString());
						param.put("pid",specId);
						param.put("token",AppState.loginInfo.get("token"));
						HashMap<String, Object> reqMap = new HashMap<String, Object>();
						reqMap.put("request", "ADDCAR");
						reqMap.put("param", param);
						String jsonString = JsonUtil.toJson(reqMap);
						AsyncRequestTask task = new AsyncRequestTask("",this, (ViewGroup)rootView, jsonString);
						task.execute(new TaskListener[]{new AddToCartCallback(this)});
					}
					else {
						// Login is opened only after the sale, price and stock checks have passed.
						Intent intent = new Intent();
						intent.putExtra("from", "GoodsDetails");
						intent.setClass(this, LoginActivity.class);
						startActivity(intent);
					}
				}
			}
			break;
		case R.id.buy:
			ViewAnimator.animateClick(buyLayout, 0.85f);
			if (!isOnSale) {	//未售
				Toast.makeText(this, getResources().getString(R.string.did_not_come) +
						getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
			} else if (isClosed) {		//商品未正常营业
				Toast.makeText(this, getResources().getString(R.string.closing_time), Toast.LENGTH_SHORT).show();
			} else {
				// A missing goodsInfo is treated like a missing token and sends the user to login.
				if (goodsInfo != null && AppState.loginInfo != null 
						&& AppState.loginInfo.get("token") != null &&
						AppState.loginInfo.get("token").length() != 0) {
					// Only an exact zero price is stopped here, while stock must be above zero.
					if (unitPrice==0) {
						Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful10), Toast.LENGTH_LONG).show();
					} else if(stock <= 0) {
						Toast.makeText(this, getResources().getString(R.string.inventory_not_enough), Toast.LENGTH_LONG).show();
					} else {
						Intent checkintent = new Intent(this,MyCheckOrderActivity.class);
						checkintent.putExtra("from", "GoodsDetails");
						checkintent.putExtra("id",goodsInfo.get("id").toString());
						// uid falls back to an empty string when goodsInfo has none.
						if (!goodsInfo.equals("") &&
							goodsInfo.get("uid") != null && !goodsInfo.get("uid").equals("")) {
							checkintent.putExtra("uid", goodsInfo.get("uid").toString());
						} else {
							checkintent.putExtra("uid", "");
						}		
						startActivity(checkintent);
						// This page closes after opening order checkout.
						finish();
					}
				} else {
					// Unlike the other login paths, this intent carries no "from" extra.
					Intent intent1 = new Intent();
					intent1.setClass(this, LoginActivity.class);
					startActivity(intent1);
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the loading view if one was created, so it does not outlive the activity.
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}
}
