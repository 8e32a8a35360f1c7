/*
 * Builds a store's home page as one ListView. Its header row holds the banner, logo, counts,
 * favorite button, event picture, up to three weekly picks and a category strip; a loading footer
 * follows, and the new goods make up the list rows. onCreateView inflates fresh views, then for
 * each data part (store info, event, weekly picks, categories, new goods) either starts a request
 * once, guarded by a Requested flag, or redraws from data still held in the fields. Each request
 * is a JSON map of request name plus param map, run by a task whose callback, such as
 * NewGoodsCallback, updates the package-private fields through its owner reference.
 * Pull-to-refresh reruns the loads, header taps go by index to an OnTabSelectListener, and the
 * favorite button sends FAVDEL or AFAV.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import app.listing.ProductListAdapter;
import app.config.AppConstants;
import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.request.AsyncRequestTask;
import app.task2.GetBusinessTask;
import app.task3.GoodsListTask;
import app.task3.StoreInfoTask;
import app.task3.StoreRecommendTask;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreHomeFragment extends Fragment{
	private View storeHomeView;
	private View headerView;//头文件的布局
	private View loadingView;//加载更多的布局
	
	//headerview//
	private RelativeLayout leftReturnButton;//左边返回按钮
	private TextView titleName;//标题
	TextView businessView;//营业时间控件
	TextView collectionView;//收藏控件
	TextView noGoodsText;//没有商品,该商铺在维护
	LinearLayout loadingLayout;//加载文字布局
	ListView storeHomeListView;//商品列表
	NewPullToRefreshView pullToRefreshView;//下拉刷新
	ImageView headerImage;//顶部图
	ImageView headerLogo;//logo
	TextView  headerName;//商铺名称
	TextView  headerFans;//粉丝
	private RelativeLayout allBabyLayout;//全部宝贝
	private RelativeLayout newLayout;//新品
	private RelativeLayout discountLayout;//打折
	private RelativeLayout broadcastLayout;//播报
	TextView allBabyText;//文字全部宝贝
	TextView newText;//新品
	TextView discountText;//打折
	TextView broadcastText;//播报
	RelativeLayout eventPicTitleLayout;//活动图片
	ImageView  eventPicImage;//活动图片
	RelativeLayout todaysRecommendationLayout;//今日推荐
	RelativeLayout recommendGoodsLayout1,recommendGoodsLayout2,recommendGoodsLayout3;//商品推荐
	ImageView recommendGoodsImage1,recommendGoodsImage2,recommendGoodsImage3;//商品推荐图片
	TextView  recommendGoodsContent1,recommendGoodsContent2,recommendGoodsContent3;//商品推荐描述
	TextView  recommendGoodsPrice1,recommendGoodsPrice2,recommendGoodsPrice3;//商品推荐价格
	RelativeLayout categoryLayout;//商品分类
	LinearLayout categoryGallery;// 分类滑动的布局
	TextView      recommendedName;//推荐商品
	ProductListAdapter goodsAdapter;//加载商品列表的适配器
	ArrayList<LinkedTreeMap<String, String>> goodsList;//商品更多的列表
	Context  context;
	/**
	 * Set only by fillHeader, from the store info collect value, and passed by the favorite button
	 * to toggleFavorite to choose between removing and adding.
	 */
	private boolean collected = false;//商铺是否已收藏
	LinkedTreeMap<String, Object> storeInfo = null;//商铺详情
	ArrayList<LinkedTreeMap<String, Object>>  weekList = null;//本周推荐商品
	LinkedTreeMap<String, Object> eventInfo = null;//活动
	
	ArrayList<LinkedTreeMap<String, Object>>  typeList =null;//商铺商品分类
	
	// 是否已请求这些数据
	boolean storeInfoRequested = false;
	boolean eventRequested = false;
	boolean weekRequested = false;
	boolean typeRequested = false;
	/**
	 * Each flag is set when its load starts, by onCreateView, the refresh listener or the favorite
	 * button; of these, only newGoodsRequested is cleared in the shown callbacks, by
	 * NewGoodsCallback.
	 */
	boolean newGoodsRequested = false;
	
	/** SACT answer text, fetched by LoadSessionRunnable and parsed by LoadBannerRunnable. */
	String lastRequestId;
	
	/**
	 * Starts true before any answer; NewGoodsCallback sets it from the NEWGOOD result.
	 */
	boolean hasNewGoods = true;// 是否有最新商品
	
	/**
	 * Stays empty, and so does the title, when the host intent carries no store_name.
	 */
	private String storeName = "";// 商铺名称
	
	String selection = null;
	
	/**
	 * Called without a null check by HeaderClickListener, so it must be set through
	 * setOnTabSelectListener before the back button or a tab is tapped.
	 */
	private OnTabSelectListener tabListener;// click listener for the 5 tabs
	/**
	 * Inflates the page, header and footer layouts without a parent and looks up every view into
	 * the fields. It must run before any load or fill, since the fill methods and callbacks write
	 * into these views. Each onCreateView call replaces all of them with new instances.
	 */
	private void initViews(){
		LayoutInflater inflater = getActivity().getLayoutInflater();
		storeHomeView = inflater.inflate(R.layout.store_home_page, null);
		headerView = inflater.inflate(R.layout.storehome_headlan, null);
		loadingView = inflater.inflate(R.layout.loading_lay, null);
		
		leftReturnButton =(RelativeLayout) storeHomeView.findViewById(R.id.left_return_btn);//返回
		leftReturnButton.setVisibility(View.VISIBLE);
		titleName=(TextView)storeHomeView.findViewById(R.id.title_name);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(storeName);
		
		loadingLayout = (LinearLayout)loadingView.findViewById(R.id.loading_lay);
		noGoodsText = (TextView)loadingView.findViewById(R.id.noGoods);
		storeHomeListView=(ListView)storeHomeView.findViewById(R.id.storehome_lay_list);//商品列表
		pullToRefreshView = (NewPullToRefreshView)storeHomeView.findViewById(R.id.storehome_PullToRefreshView);//下拉刷新视图
		
		// Header and footer are added before any adapter is set; on older Android versions
		// ListView rejects addHeaderView once an adapter is present.
		storeHomeListView.addHeaderView(headerView);
		storeHomeListView.addFooterView(loadingView);
		storeHomeListView.setOnScrollListener(new LoadMoreScrollListener(this));
		
		
		headerImage = (ImageView)headerView.findViewById(R.id.storehome_header_imag);//顶部图
		headerLogo = (ImageView)headerView.findViewById(R.id.storehome_header_log);//logo
		headerName =  (TextView)headerView.findViewById(R.id.storehome_header_name);//名称
		headerFans = (TextView)headerView.findViewById(R.id.storehome_header_fans);//粉丝
		businessView = (TextView)headerView.findViewById(R.id.storehome_business);//营业时间
		collectionView= (TextView)headerView.findViewById(R.id.storehome_collection);//收藏
		
		
		allBabyLayout = (RelativeLayout)headerView.findViewById(R.id.storehome_header_allbaby_lay);//全部宝贝
		newLayout = (RelativeLayout)headerView.findViewById(R.id.storehome_header_new_lay);//新品
		discountLayout = (RelativeLayout)headerView.findViewById(R.id.storehome_header_discount_lay);//打折
		broadcastLayout = (RelativeLayout)headerView.findViewById(R.id.storehome_header_broadcast_lay);//播报
		
		allBabyText = (TextView)headerView.findViewById(R.id.storehome_header_allbaby);//全部宝贝
		newText = (TextView)headerView.findViewById(R.id.storehome_header_new);//新品
		discountText = (TextView)headerView.findViewById(R.id.storehome_header_discount);//打折
		broadcastText = (TextView)headerView.findViewById(R.id.storehome_header_broadcast);//播报
		
		eventPicTitleLayout = (RelativeLayout)headerView.findViewById(R.id.event_pic_title);//活动图片layout
		eventPicImage = (ImageView)headerView.findViewById(R.id.event_pic);//活动图片
		todaysRecommendationLayout = (RelativeLayout)headerView.findViewById(R.id.todays_recommendation_lay);//今日推荐
		recommendGoodsLayout1 = (RelativeLayout)headerView.findViewById(R.id.recommend_goods_lay);//商品推荐LAYOUT
		recommendGoodsLayout2 = (RelativeLayout)headerView.findViewById(R.id.recommend_goods_lay2);//商品推荐LAYOUT
		recommendGoodsLayout3 = (RelativeLayout)headerView.findViewById(R.id.recommend_goods_lay3);//商品推荐LAYOUT
		recommendGoodsImage1 = (ImageView)headerView.findViewById(R.id.recommend_goods_imag);//商品推荐图片
		recommendGoodsImage2 = (ImageView)headerView.findViewById(R.id.recommend_goods_imag2);//商品推荐图片
		recommendGoodsImage3 = (ImageView)headerView.findViewById(R.id.recommend_goods_imag3);//商品推荐图片
		recommendGoodsContent1 = (TextView)headerView.findViewById(R.id.recommend_goods_content);//商品推荐描述
		recommendGoodsContent2 = (TextView)headerView.findViewById(R.id.recommend_goods_content2);//商品推荐描述
		recommendGoodsContent3 = (TextView)headerView.findViewById(R.id.recommend_goods_content3);//商品推荐描述
		recommendGoodsPrice1 = (TextView)headerView.findViewById(R.id.recommend_goods_price);//商品推荐价格
		recommendGoodsPrice2 = (TextView)headerView.findViewById(R.id.recommend_goods_price2);//商品推荐价格
		recommendGoodsPrice3 = (TextView)headerView.findViewById(R.id.recommend_goods_price3);//商品推荐价格
		categoryLayout = (RelativeLayout)headerView.findViewById(R.id.category_lay);//商品分类标签
		categoryGallery = (LinearLayout)headerView.findViewById(R.id.storehome_category_gallery);//商品分类list
		
		recommendedName = (TextView)headerView.findViewById(R.id.storehome_recommended_name);//商铺推荐最新商品
		
		// The index fixes the branch taken in HeaderClickListener.onClick: 0 is back, 1 is
		// favorite, 2 to 5 are the four tabs and 7 is the event picture.
		leftReturnButton.setOnClickListener(new HeaderClickListener(0));
		collectionView.setOnClickListener(new HeaderClickListener(1));
		allBabyLayout.setOnClickListener(new HeaderClickListener(2));
		newLayout.setOnClickListener(new HeaderClickListener(3));
		discountLayout.setOnClickListener(new HeaderClickListener(4));
		broadcastLayout.setOnClickListener(new HeaderClickListener(5));
		eventPicImage.setOnClickListener(new HeaderClickListener(7));
	}
	
	/**
	 * 加载营业时间
	 * @param uid
	 */
   private void loadBusinessInfo(String uid){
		// Sends a BUSINESS request whose param holds only the uid, shaped like
		// {"request":"BUSINESS","param":{"uid":...}}. GetBusinessTask gets the page view as its
		// loading container, and BusinessHoursCallback receives the answer.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("uid",uid);
		
		HashMap<String, Object> postData = new HashMap<String, Object>();
		postData.put("request", "BUSINESS");
		postData.put("param", param);

		String reqString =JsonUtil.toJson(postData);
		
		Log.i("resultString", "map 店铺首页.打烊== "
				+ postData);
		
		GetBusinessTask getBusiness = new GetBusinessTask("",context, (ViewGroup) storeHomeView, reqString);
		getBusiness.execute(new BusinessHoursCallback(this,getBusiness));
	}
	/**
	 * Stores num under the "index" argument key; onCreateView does not read it.
	 */
	public static StoreHomeFragment newInstance(int num) {
		StoreHomeFragment f = new StoreHomeFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("index", num);
		f.setArguments(args);

		return f;
	}
	
	/**
	 * Reads the store name, builds new views, then handles each data part in turn. A part with no
	 * data and no request yet starts its load with the page view as the loading container and the
	 * swipe flag false. A part whose data survived an earlier view creation is redrawn at once,
	 * because initViews made new, empty views. A part already requested but still without data is
	 * left for its callback to fill.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		//获取传入的商铺名称
		String storeName_ = getActivity().getIntent().getStringExtra("store_name");
		// A missing or empty extra keeps the previous name, which is "" at first.
		if(storeName_ != null && !storeName_.equals("") && storeName_.length() != 0){
			storeName = storeName_;
		}
	
		initViews();
		
		// Footer texts start hidden; NewGoodsCallback sets them again after a NEWGOOD answer.
		loadingLayout.setVisibility(View.GONE);
		noGoodsText.setVisibility(View.GONE);
		
		// A held but empty storeInfo leaves the header as laid out; a non-empty one refills the
		// header and also loads the brand banner when brand is present.
		if(storeInfo == null && !storeInfoRequested){
			storeInfoRequested = true;
			loadStoreInfo(context,(ViewGroup)storeHomeView, false);
		}
		else if(storeInfo == null || storeInfo.size() == 0){
		}
		else{// 只是加载过头部信息,这个不为空，直接填充数据
			fillHeader(headerLogo,headerName,headerFans,allBabyText,newText,discountText,
					broadcastText,collectionView,storeInfo);
			if(storeInfo == null || storeInfo.size() == 0)
			{
				
			}
			else{
				if(storeInfo.get("brand") == null || storeInfo.get("brand").equals("")){
					
				}
				else{
					ViewAnimator.loadImage(storeInfo.get("brand").toString(), headerImage, null);
				}
			}
		}
		
		// The event part only has a load branch here; startLoadingEvents runs it in two steps.
		if(eventInfo == null && !eventRequested){
			eventRequested = true;
			startLoadingEvents();
		}
		
		// Held picks fill the three fixed slots in order; for example a list of 2 fills slots 1
		// and 2 and leaves slot 3 as laid out.
		if(weekList == null && !weekRequested){
			weekRequested = true;
			loadWeekRecommend(context,(ViewGroup)storeHomeView, false);
		}
		else if(weekList != null && weekList.size() > 0){
			bindProductItem(context,0,recommendGoodsImage1,recommendGoodsContent1,recommendGoodsPrice1,recommendGoodsLayout1,weekList);
			if(weekList.size() > 1){
				bindProductItem(context,1,recommendGoodsImage2,recommendGoodsContent2,recommendGoodsPrice2,recommendGoodsLayout2,weekList);
			}
			if(weekList.size() > 2){
				bindProductItem(context,2,recommendGoodsImage3,recommendGoodsContent3,recommendGoodsPrice3,recommendGoodsLayout3,weekList);
			}
		}
		
		if(typeList == null && !typeRequested){
			typeRequested = true;
			loadStoreTypes(context,(ViewGroup)storeHomeView, false);
		}
		else if(typeList != null){
			fillCategoryGallery(context, typeList, categoryGallery);
		}
		
		// New goods are cached in the shared AppState.storeNewGoods, not in this fragment, so another
		// screen filling it skips this load.
		if(AppState.storeNewGoods == null && !newGoodsRequested){
			newGoodsRequested = true;
			loadGoodsList(context,"0", "" ,"NEWGOOD",(ViewGroup)storeHomeView, false);
		}
		else if(goodsAdapter != null){
			storeHomeListView.setAdapter(goodsAdapter);
		}
		
		// The refresh listener reloads only parts that already hold data.
		pullToRefreshView.setOnHeaderRefreshListener(new StoreHomeRefreshListener(this));
		
		// Business hours are requested on every view creation, with no flag guarding it.
		loadBusinessInfo(AppConstants.uid);
		
		return storeHomeView;
	}
	
	/**
	 * Runs LoadSessionRunnable on a new thread and LoadBannerRunnable 800 ms later through a
	 * Handler. new Handler() binds to the calling thread's looper, so this must be called on a
	 * thread that has one, such as the main thread. The thread is not joined, so only the delay
	 * places the banner step after the session step starts.
	 */
	public void startLoadingEvents() {
		new Thread(new LoadSessionRunnable(this)).start();
		new Handler().postDelayed(new LoadBannerRunnable(this),800);	
	}
	

	/**
	 * context is taken here, before onCreateView runs, so the loads started there already have it;
	 * it holds the host activity.
	 */
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		context=getActivity();
	}
	

	/**
	 * Fills one weekly-pick slot from list entry index. It makes the slot visible before the empty
	 * check, so an empty list still shows a blank slot. It loads the picture and sets the name
	 * when present. It shows dprice unless dprice is missing, empty or parses to 0, in which case
	 * it shows price; either one gets the currency_symbol string in front. For example, dprice "0"
	 * with price "12.5" shows symbol plus "12.5", while dprice "9.9" shows symbol plus "9.9". A
	 * non-numeric dprice makes Float.parseFloat throw. index must be below list.size().
	 */
	public void bindProductItem(Context context,int index,ImageView imageIdView,TextView nameView,
			TextView priceView,RelativeLayout layout,ArrayList<LinkedTreeMap<String, Object>> list){
		layout.setVisibility(View.VISIBLE);
		if(list == null || list.size() == 0 || list.equals("")){
			return;
		}
		
		if(list.get(index).get("picture") == null || 
				list.get(index).get("picture").equals("") ||
				list.get(index).get("picture").toString().length() == 0){
			
		}else{
			ViewAnimator.loadImage(list.get(index).get("picture").toString(), imageIdView, null);
		}
		
		if(list.get(index).get("name") == null || list.get(index).get("name").equals("") ||
				list.get(index).get("name").toString().length() == 0){
			
		}else{
			nameView.setText(list.get(index).get("name").toString());
			
		}
		
		if(list.get(index).get("dprice") == null || list.get(index).get("dprice").equals("") ||
				list.get(index).get("dprice").toString().length() == 0 ||
				Float.parseFloat(list.get(index).get("dprice").toString()) == 0){
			
				if(list.get(index).get("price") == null || list.get(index).get("price").toString().length() == 0
						|| list.get(index).get("price").toString().equals("")){
					
				}else{
					priceView.setText((context.getResources().getString(R.string.currency_symbol)) + 
							list.get(index).get("price").toString());
				}
		}else{
			priceView.setText((context.getResources().getString(R.string.currency_symbol)) + 
					list.get(index).get("dprice").toString());
		}
		
		// Replaces any earlier listener on the slot, so a rebind points taps at the new list and
		// index.
		layout.setOnClickListener(new GoodsItemClickListener(this,list,index,layout,context));
	}
	//填充商品分类
	public void fillCategoryGallery(Context cont,ArrayList<LinkedTreeMap<String, Object>> list,
			LinearLayout linearLay){
		// Removing the old children first lets this run again after a refresh or view recreation
		// without duplicating items.
		linearLay.removeAllViews();
		
		RelativeLayout clayout = null;
		ImageView cImageView = null;
		TextView cText = null;
		
		LayoutInflater inflater2 = LayoutInflater.from(cont);
		for(int i = 0;i<list.size();i++){
			// Inflated with linearLay as parent but attachToRoot false, so the item gets layout
			// params from the strip and is attached only by the addView below; a missing picture
			// or name leaves the item's layout defaults.
			View view2 = inflater2.inflate(R.layout.storehome_category_lay_scroll_item, linearLay, false);
			clayout = (RelativeLayout)view2.findViewById(R.id.storehome_category_scroll_item_lay);
			cImageView = (ImageView)view2.findViewById(R.id.storehome_category_gallery_image);
			cText = (TextView)view2.findViewById(R.id.storehome_category_gallery_text);
			//向LinearLayout中添加一个图片
		     if(list != null && list.size()!=0 &&
						list.get(i).get("picture") != null && !list.get(i).get("picture").equals("") &&
						list.get(i).get("picture").toString().length() != 0){
					
				ViewAnimator.loadImage(list.get(i).get("picture").toString(), cImageView, null);
			}
		     
			if(list != null && list.size()!=0 && list.get(i).get("name") != null && !list.get(i).get("name").equals("") &&
						list.get(i).get("name").toString().length() != 0){
				cText.setText(list.get(i).get("name").toString());
			}
		     
		     // Only the inner layout is clickable; the listener gets the list and this entry's
		     // position.
		     clayout.setOnClickListener(new CategoryClickListener(this,list,i,view2,cont));
		     linearLay.addView(view2);
		}
	}
	/**
	 * 加载最新，周，分类商品列表
	 * @param cont 上下文
	 * @param sortBy 请求参数id
	 * @param categoryId 请求参数action
	 * @param request 请求方式
	 * @param header 加载视图
	 * @param swipeRefresh 是否下拉刷新
	 */
	public void loadGoodsList(Context cont,String sortBy, String categoryId, String request,
			ViewGroup header, boolean swipeRefresh){
		// Builds {"request":request,"param":{"uid","mid","id":sortBy,"action":categoryId}}; the
		// new goods load sends id "0", action "" and request "NEWGOOD". The same request string
		// goes to NewGoodsCallback, which changes views only for NEWGOOD. header is the loading
		// container, and the refresh path passes null.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("uid", AppConstants.uid);
		param.put("mid", AppConstants.mid);
		param.put("id", sortBy);
		param.put("action",categoryId);
		
		HashMap<String, Object> postData = new HashMap<String, Object>();
		postData.put("request", request);
		postData.put("param", param);

		String reqString =JsonUtil.toJson(postData);
		GoodsListTask goodsListTask = new GoodsListTask("",cont,header,request,reqString, swipeRefresh);
		goodsListTask.execute(new NewGoodsCallback(this,request,cont,goodsListTask));
	}
	
	
	/**
	 * 加载商铺信息
	 * @param cont上下文
	 * @param autoSwipe 是否下拉刷新
	 */
	public void loadStoreInfo(final Context cont,final ViewGroup loadView, boolean autoSwipe){
		// Sends STOREINFO with mid, uid and the login token. The token is sent as "" when there is
		// no login info or its token is missing or empty. BrandInfoCallback receives the answer.
		// onCreateView calls this with the page view and autoSwipe false; the refresh listener and
		// the favorite callbacks pass null and true.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mid",AppConstants.mid);
		param.put("uid", AppConstants.uid);
		if(AppState.loginInfo == null || AppState.loginInfo.get("token") == null
				|| AppState.loginInfo.get("token").length() == 0){
			param.put("token", "");
		}
		else{
			param.put("token",(String)AppState.loginInfo.get("token"));
		}
		
		HashMap<String, Object> postData = new HashMap<String, Object>();
		postData.put("request", "STOREINFO");
		postData.put("param", param);

		String reqString = JsonUtil.toJson(postData);

		StoreInfoTask storeInfoTask = new StoreInfoTask("",cont, loadView,reqString, autoSwipe);
		storeInfoTask.execute(new BrandInfoCallback(this,storeInfoTask,cont));
	}
	public void fillHeader(
			ImageView header_log, TextView header_name,
			TextView header_fansnum, TextView allbaby_text, TextView new_text,
			TextView discount_text, TextView broadcast_text,
			TextView storehome_collection, LinkedTreeMap<String, Object> headerInfo){
		
		// Every field below is written only when its key holds a non-empty value, so a missing key
		// keeps whatever the view showed before.
		if(headerInfo == null || headerInfo.size() == 0 || headerInfo.equals(""))
			return;
		
		
		//获取数组中的logo图片
		if(headerInfo.get("pic") == null || headerInfo.get("pic").equals("")||
				headerInfo.get("pic").toString().length() == 0){
		}
		else{
			ViewAnimator.loadImage(headerInfo.get("pic").toString(), header_log, ImageView.ScaleType.FIT_XY);
		}
		if(headerInfo.get("app_name") == null || headerInfo.get("app_name").equals("") ||
				headerInfo.get("app_name").toString().length() == 0){
		}else{
			header_name.setText(headerInfo.get("app_name").toString());
		}
		
		if(headerInfo.get("fans") == null || headerInfo.get("fans").equals("") ||
				headerInfo.get("fans").toString().length() == 0){
		}else{
			header_fansnum.setText(headerInfo.get("fans").toString());
		}
		
		if(headerInfo.get("goods") == null || headerInfo.get("goods").equals("") ||
				headerInfo.get("goods").toString().length() == 0){
		}else{
			allbaby_text.setText(headerInfo.get("goods").toString());
		}
		
		if(headerInfo.get("newIn") == null || headerInfo.get("newIn").equals("") ||
				headerInfo.get("newIn").toString().length() == 0){
		}else{
			new_text.setText(headerInfo.get("newIn").toString());
		}
		
		if(headerInfo.get("discount") == null || headerInfo.get("discount").equals("") ||
				headerInfo.get("discount").toString().length() == 0){
		}else{
			discount_text.setText(headerInfo.get("discount").toString());
		}
		
		if(headerInfo.get("news") == null || headerInfo.get("news").equals("") ||
				headerInfo.get("news").toString().length() == 0){
		}else{
			broadcast_text.setText(headerInfo.get("news").toString());
		}
		
		// Only the exact value "Y" counts as collected; any other value, or no value, shows the
		// follow state and sets collected to false.
		if(headerInfo.get("collect") != null && !headerInfo.get("collect").equals("") &&
				headerInfo.get("collect").toString().length() != 0 &&
				headerInfo.get("collect").toString().equals("Y")){
			collected = true;
			Drawable haveyes1 = this.getResources().getDrawable(R.drawable.haveyes);
			// Bounds must be set by hand because setCompoundDrawables, unlike the
			// WithIntrinsicBounds variant, does not size the drawable itself.
			haveyes1.setBounds(0,0,haveyes1.getMinimumWidth(),haveyes1.getMinimumHeight());
			storehome_collection.setCompoundDrawables(haveyes1, null, null, null);// 设置左图标
			storehome_collection.setText(getResources().getString(R.string.already_collected));
			storehome_collection.setTextColor(0xFF838281);
			storehome_collection.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_corner4));
		}else{
			collected = false;
			
			Drawable haveyes1 = this.getResources().getDrawable(R.drawable.focuson);
			haveyes1.setBounds(0,0,haveyes1.getMinimumWidth(),haveyes1.getMinimumHeight());
			storehome_collection.setCompoundDrawables(haveyes1, null, null, null);// 设置左图标
			storehome_collection.setText(getResources().getString(R.string.focus_on));
			storehome_collection.setTextColor(Color.WHITE);
			storehome_collection.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ellipse_red_background_bg2));
		}
	}
	public void setOnTabSelectListener(OnTabSelectListener listener) {
		this.tabListener = listener;
	}
	public interface OnTabSelectListener {
		/**
		 * 选择tab的时候回调
		 * 参数index是tab的索引
		 */
		public void onTabSelected(int index);
	}
	
	/**
	 * bool is the current collected state. When true, it sends FAVDEL. When false, it sends AFAV
	 * if a token exists; otherwise it opens LoginActivity with from set to HomeStoreActivity and
	 * sends nothing. Both requests carry mid, oid set to the uid, type "2" and the token. On
	 * success, both callbacks re-request the store info.
	 */
	public void toggleFavorite(boolean bool){
		if(bool){// 取消收藏
			
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("mid", AppConstants.mid);
			param.put("oid", AppConstants.uid);
			param.put("type", "2");// 商铺类型
			// No token check on this branch: it relies on collected only being true after a
			// logged-in STOREINFO, otherwise loginInfo being null throws.
			param.put("token", (String)AppState.loginInfo.get("token"));// 登录之后才会有这个值
			
			HashMap<String, Object> postData = new HashMap<String, Object>();
			postData.put("request", "FAVDEL");
			postData.put("param", param);
			
			String reqString = JsonUtil.toJson(postData);
			
			// With a null loading view, the task has no container to show loading in.
			AsyncRequestTask favDelTask = new AsyncRequestTask("", context, null, reqString);
			favDelTask.execute(new FavDelCallback(this));
		}
		else{// 收藏
			if(AppState.loginInfo == null || AppState.loginInfo.get("token") == null 
					|| AppState.loginInfo.get("token").length() == 0){
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("from", "HomeStoreActivity");
				startActivity(intent);
			}
			else{// 已经登陆收藏
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("mid", AppConstants.mid);
				param.put("oid", AppConstants.uid);
				param.put("type", "2");// 商铺类型
				param.put("token", (String)AppState.loginInfo.get("token"));// 登录之后才会有这个值
				
				HashMap<String, Object> postData = new HashMap<String, Object>();
				postData.put("request", "AFAV");
				postData.put("param", param);

				String reqString = JsonUtil.toJson(postData);
				
				AsyncRequestTask favAddTask = new AsyncRequestTask("", context, null, reqString);
				favAddTask.execute(new FavAddCallback(this));
			}
		}

	}

	/**
	 * Sends WEEK with only the uid through StoreRecommendTask; FloorAdsCallback receives the
	 * answer.
	 */
	public void loadWeekRecommend(Context context,final ViewGroup loadView, boolean autoSwipe){
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("uid", AppConstants.uid);

		HashMap<String, Object> postData = new HashMap<String, Object>();
		postData.put("request", "WEEK");
		postData.put("param", param);

		String reqString = JsonUtil.toJson(postData);

		StoreRecommendTask storeRecommendTask = new StoreRecommendTask("", context, loadView, reqString, autoSwipe);
		storeRecommendTask.execute(new FloorAdsCallback(this,storeRecommendTask,context));
	}
	
	/**
	 * Chooses an action by the index fixed at construction; the default of 100 is always replaced
	 * by the constructor. The back button and the store-home tab both report tab 0, and the four
	 * header tabs report 1 to 4.
	 */
	private class HeaderClickListener implements View.OnClickListener{
		private int index=100;
		
		public HeaderClickListener(int index){
			this.index=index;
		}
		@Override
		public void onClick(View v) {
			switch (index) {
			case 0:
				ViewAnimator.animateClick(leftReturnButton, 0.75f);
				tabListener.onTabSelected(0);// 商铺首页,焦点在第一个
				break;
			case 1:
				ViewAnimator.animateClick(collectionView, 0.90f);
				// With this flag set, a view recreation while storeInfo is still null starts no
				// STOREINFO request of its own; the favorite callbacks re-request it on success.
				storeInfoRequested = true;
				toggleFavorite(collected);
				break;
			case 2:
				ViewAnimator.animateClick(allBabyLayout, 0.90f);
				tabListener.onTabSelected(1);// 全部宝贝,焦点在第二个
				break;
			case 3:
				ViewAnimator.animateClick(newLayout, 0.90f);
				tabListener.onTabSelected(2);// 新品,焦点在第三个
				break;
			case 4:
				ViewAnimator.animateClick(discountLayout, 0.90f);
				tabListener.onTabSelected(3);// 打折,焦点在第四个
				break;
			case 5:
				ViewAnimator.animateClick(broadcastLayout, 0.90f);
				tabListener.onTabSelected(4);// 播报,焦点在第五个
				break;
			// Opens MallEventActivity only when eventInfo is non-empty and has a non-empty id;
			// otherwise the tap only animates.
			case 7:
				
				ViewAnimator.animateClick(eventPicImage, 0.98f);
				//跳转到活动页面
				if(eventInfo == null || eventInfo.size() ==0 || eventInfo.equals("")){
					
				}else{
					//判断eventInfo中是否有id如果有就跳转
					if(eventInfo.get("id") == null || eventInfo.get("id").equals("")){
						
					}else{
						Intent intent = new Intent();
						intent.setClass(context,MallEventActivity.class);
						intent.putExtra("id", eventInfo.get("id").toString());
						intent.putExtra("from", "homeStore");
						startActivity(intent);
					}
					
				}
				
				break;
			}
		}
	}
	
	/**
	 * Uses the same task class as loadWeekRecommend, but sends the STORETYPE request, and
	 * HomeListCallback receives the answer.
	 */
	public void loadStoreTypes(Context context,final  ViewGroup loadView, boolean autoSwipe){
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("uid", AppConstants.uid);

		HashMap<String, Object> postData = new HashMap<String, Object>();
		postData.put("request", "STORETYPE");
		postData.put("param", param);

		String reqString = JsonUtil.toJson(postData);

		StoreRecommendTask storeTypeTask = new StoreRecommendTask("", context, loadView, reqString, autoSwipe);
		storeTypeTask.execute(new HomeListCallback(this,storeTypeTask,context));
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	

}
