/*
 * Shows the brand page, a shop list whose header holds one main image and six recommended slots,
 * with a loading row in the footer. Shop data lives in the shared AppState.brandShops.
 * requestShopList sends a StoreListTask, and its ShopListCallback creates or refreshes the adapter
 * and binds the six slots. The main image has its own path: loadBrandInfo starts
 * FetchBrandDataRunnable, which stores the reply in requestData and posts ShowBrandHeaderRunnable
 * to fill brandData on the main thread. The isLoading and hasMore flags are shared with
 * BrandRefreshListener and BrandScrollListener and gate the first load and each page request.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.branenix.R;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.ShopNavigator;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import app.config.AppConstants;
import app.config.AppState;
import app.listing.BrandListAdapter;
import app.task3.StoreListTask;
import app.task.TaskListener;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandFragment extends Fragment {

	/**
	 * brandPageView is the root returned from onCreateView, brandHeadView becomes the list header
	 * and loadingFooterView the list footer. All three are inflated anew on each onCreateView.
	 */
	private View brandPageView, brandHeadView, loadingFooterView;
	private RelativeLayout leftReturnButton;
	private TextView titleView, titleNameView;
	LinearLayout loadingLayout;
	private OnBrandListener brandListener;
	/**
	 * ShopListCallback clears this when a reply has code 1001 or an empty list, and
	 * BrandScrollListener only requests pages while it is true.
	 */
	boolean hasMore = true;
	/**
	 * Null until the first shop reply, when ShopListCallback creates it over AppState.brandShops;
	 * after that it is only notified.
	 */
	BrandListAdapter shopAdapter;
	NewPullToRefreshView pullToRefreshView;
	ListView shopListView;
	ImageView recommendedMainImage;
	/**
	 * Slots 1 to 6 show the shops at positions 0 to 5 of AppState.brandShops.
	 */
	ImageView recommendedImage1, recommendedImage2, recommendedImage3, recommendedImage4, recommendedImage5,
			recommendedImage6;
	private RelativeLayout recommendedLayout1, recommendedLayout2, recommendedLayout3, recommendedLayout4, recommendedLayout5,
	recommendedLayout6;
	TextView recommendedName1, recommendedName2, recommendedName3, recommendedName4, recommendedName5, recommendedName6;
	TextView noGoodsText;
	/**
	 * Set in onAttach and passed to tasks, adapters and navigation, so it is null before the
	 * fragment is attached.
	 */
	Context context;
	
	//标记数据请求状态
	boolean isLoading = false;
	
	/**
	 * Stores index in the argument bundle under the key index, which the framework keeps when it
	 * re-creates the fragment.
	 */
	public static BrandFragment newInstance(int index) {
		BrandFragment f = new BrandFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}

	/**
	 * Builds fresh views on every call, then asks for the first shop page only when no shop list
	 * is cached and no request is running.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initViews();
		// loadBrandInfo starts a fetch on every call, so this condition can start two fetches. The
		// result is normally still null here, because it is filled once the reply has arrived.
		if (hasBrandData == false && (loadBrandInfo() == null || loadBrandInfo().size() <= 0 || brandData == null)) {
			hasBrandData = false;
		}
		if (AppState.brandShops == null && isLoading == false) {
			// Set before the request so that scrolling to the end cannot start a page request
			// while the first page is pending.
			isLoading = true;
			// Type 0 with an empty uid and action asks for the first page; sign is false here and
			// true for a pull-to-refresh.
			requestShopList("0", "", "", (ViewGroup) brandPageView, false);
		}
		pullToRefreshView.setOnHeaderRefreshListener(new BrandRefreshListener(this));
		return brandPageView;
	}

	/**
	 * Inflates the three layouts without a parent and wires the title bar, header slots, list and
	 * listeners; onCreateView calls it before anything reads these fields.
	 */
	private void initViews() {
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		brandPageView = mInflater.inflate(R.layout.mall_brand_page, null);
		brandHeadView = mInflater.inflate(R.layout.view_brand_head_lan, null);
		loadingFooterView = mInflater.inflate(R.layout.loading_lay, null);

		loadingLayout = (LinearLayout) loadingFooterView.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) loadingFooterView.findViewById(R.id.noGoods);

		leftReturnButton = (RelativeLayout) brandPageView.findViewById(R.id.left_return_btn);
		titleView = (TextView) brandPageView.findViewById(R.id.the_title);
		titleNameView = (TextView) brandPageView.findViewById(R.id.title_name);
		leftReturnButton.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		titleNameView.setVisibility(View.VISIBLE);
		titleNameView.setText(getResources().getString(R.string.brand));
		recommendedMainImage = (ImageView) brandHeadView.findViewById(R.id.mall_brand_recommended_imag);
		recommendedLayout1 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay1);
		recommendedLayout2 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay2);
		recommendedLayout3 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay3);
		recommendedLayout4 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay4);
		recommendedLayout5 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay5);
		recommendedLayout6 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay6);
		recommendedImage1 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag1);
		recommendedImage2 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag2);
		recommendedImage3 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag3);
		recommendedImage4 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag4);
		recommendedImage5 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag5);
		recommendedImage6 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag6);
		recommendedName1 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name1);
		recommendedName2 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name2);
		recommendedName3 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name3);
		recommendedName4 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name4);
		recommendedName5 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name5);
		recommendedName6 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name6);

		// Click codes run from 3 to 9. Code 3 is the main image, and slot n gets code n plus 3 and
		// opens shop index n minus 1, so slot 1 has code 4 and opens index 0.
		recommendedMainImage.setOnClickListener(new RecommendedClickListener(3));
		recommendedLayout1.setOnClickListener(new RecommendedClickListener(4));
		recommendedLayout2.setOnClickListener(new RecommendedClickListener(5));
		recommendedLayout3.setOnClickListener(new RecommendedClickListener(6));
		recommendedLayout4.setOnClickListener(new RecommendedClickListener(7));
		recommendedLayout5.setOnClickListener(new RecommendedClickListener(8));
		recommendedLayout6.setOnClickListener(new RecommendedClickListener(9));

		shopListView = (ListView) brandPageView.findViewById(R.id.mall_brand_list_shops);
		// Header and footer are added before any adapter is set, which older ListView versions
		// require. Both count as rows, so getCount is the adapter rows plus 2.
		shopListView.addHeaderView(brandHeadView);
		pullToRefreshView = (NewPullToRefreshView) brandPageView.findViewById(R.id.mallbrand_PullToRefreshView);

		// 加底部视图
		shopListView.addFooterView(loadingFooterView);
		shopListView.setOnScrollListener(new BrandScrollListener(this));
	}
	
	/**
	 * Null until ShowBrandHeaderRunnable parses a code 1000 reply; the main image click passes it
	 * as it is, even while it is still null.
	 */
	LinkedTreeMap<String, Object> brandData = null;
	/**
	 * Returns the current brandData, not the result of this fetch. The network call runs on a new
	 * thread and its reply is parsed on the main thread once it has arrived.
	 */
	public LinkedTreeMap<String, Object> loadBrandInfo() {
		new Thread(new FetchBrandDataRunnable(this)).start();
		return brandData;
	}

	/**
	 * ShowBrandHeaderRunnable sets this to true when brandData holds entries and to false when a
	 * code 1000 reply has an empty result.
	 */
	boolean hasBrandData = false;
	/**
	 * Fills one slot from the shop at position, which must be below the list size. The image is
	 * picked in order: the picture of the first threegood entry, then the shop's pic, then the
	 * no_picture drawable. For example, threegood [{picture: ""}] with pic a.jpg loads a.jpg. The
	 * name changes only when app_name is present; otherwise the slot keeps its old text.
	 */
	public void bindRecommended(int position, ImageView images, TextView name, ArrayList<LinkedTreeMap<String, Object>> list) {
		if (list != null && !list.equals("")) {
			if (list.get(position) != null) {
				if (list.get(position).get("threegood") != null && !list.get(position).get("threegood").equals("")) {
					ArrayList<LinkedTreeMap<String, Object>> threeGoods = (ArrayList<LinkedTreeMap<String, Object>>) list.get(position).get(
							"threegood");
					if (threeGoods != null && threeGoods.size() != 0) {
						if (threeGoods.get(0).get("picture") != null && !threeGoods.get(0).get("picture").equals("")) {
							ViewAnimator.loadImage(threeGoods.get(0).get("picture").toString(), images, null);
						}else{
							if (list.get(position).get("pic") != null && !list.get(position).get("pic").equals("")) {
								ViewAnimator.loadImage(list.get(position).get("pic").toString(), images, null);
							}else{
								images.setImageDrawable(getResources().getDrawable(R.drawable.no_picture));
							}
						}
					}else{
						if (list.get(position).get("pic") != null && !list.get(position).get("pic").equals("")) {
							ViewAnimator.loadImage(list.get(position).get("pic").toString(), images, null);
						}else{
							images.setImageDrawable(getResources().getDrawable(R.drawable.no_picture));
						}
					}
				}else{
					if (list.get(position).get("pic") != null && !list.get(position).get("pic").equals("")) {
						ViewAnimator.loadImage(list.get(position).get("pic").toString(), images, null);
					}else{
						images.setImageDrawable(getResources().getDrawable(R.drawable.no_picture));
					}
				}
				if (list.get(position).get("app_name") != null && !list.get(position).get("app_name").equals("")) {
					name.setText(list.get(position).get("app_name").toString());
				}
			}
		}
	}

	/**
	 * Maps a fixed click code to the shop to open. position defaults to 100, which would fall to
	 * the empty default branch, but every constructor call here passes a code from 3 to 9.
	 */
	private class RecommendedClickListener implements View.OnClickListener {
		private int position = 100;

		public RecommendedClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (position) {
				case 3:
					ViewAnimator.animateClick(recommendedMainImage, 0.98f);
					// Code 3 passes null for the list and brandData as the extra. Codes 4 to 9
					// instead pass the shop list and the index to open.
					ShopNavigator.openShop(0, context, HomeStoreActivity.class, "HOMESHOP", null,
							brandData);
					break;
				case 4:
					ViewAnimator.animateClick(recommendedLayout1, 0.95f);
					ShopNavigator.openShop(0, context, HomeStoreActivity.class, "HOMESHOP",
							AppState.brandShops, null);
					break;
				case 5:
					ViewAnimator.animateClick(recommendedLayout2, 0.95f);
					ShopNavigator.openShop(1, context, HomeStoreActivity.class, "HOMESHOP",
							AppState.brandShops, null);
					break;
				case 6:
					ViewAnimator.animateClick(recommendedLayout3, 0.95f);
					ShopNavigator.openShop(2, context, HomeStoreActivity.class, "HOMESHOP",
							AppState.brandShops, null);
					break;
				case 7:
					ViewAnimator.animateClick(recommendedLayout4, 0.95f);
					ShopNavigator.openShop(3, context, HomeStoreActivity.class, "HOMESHOP",
							AppState.brandShops, null);
					break;
				case 8:
					ViewAnimator.animateClick(recommendedLayout5, 0.95f);
					ShopNavigator.openShop(4, context, HomeStoreActivity.class, "HOMESHOP",
							AppState.brandShops, null);
					break;
				case 9:
					ViewAnimator.animateClick(recommendedLayout6, 0.95f);
					ShopNavigator.openShop(5, context, HomeStoreActivity.class, "HOMESHOP",
							AppState.brandShops, null);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Raw brand reply, written by FetchBrandDataRunnable on its worker thread and read by
	 * ShowBrandHeaderRunnable after that runnable is posted to the main thread.
	 */
	String requestData = null;
	/**
	 * getActivity returns the host once super.onAttach has run, so context holds the activity from
	 * here on.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
	}

	public void setOnBrandListener(OnBrandListener onBrandListener) {
		this.brandListener = onBrandListener;
	}

	public interface OnBrandListener {
		
		public void onBrandSelected(int type);
		
	}
	
	/**
	 * Sends one SHOPLIST request shaped as {request: SHOPLIST, param: {mid, type, uid, action}}. A
	 * page request passes the last shop's uid with action DOWN; the first page and a refresh pass
	 * empty strings. The callback is given the same task so it can read resultCode when the task
	 * completes.
	 */
	public void requestShopList(String classification, String uid, String action, ViewGroup viewgroup, boolean sign) {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("mid", AppConstants.mid);
		paramMap.put("type", classification);
		paramMap.put("uid", uid);
		paramMap.put("action", action);

		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "SHOPLIST");
		requestMap.put("param", paramMap);
		String str = JsonUtil.toJson(requestMap);
		StoreListTask task = new StoreListTask("", context, viewgroup, str, classification, sign);
		task.execute(new TaskListener[] { new ShopListCallback(this, task) });
	}	
}
