/*
 * Shows pictures from the "pictureList" extra as zoomable pages with a row of dot indicators.
 * onCreate reads the URLs, and initPages creates one PhotoView per URL and starts its image load.
 * initIndicators then adds one dot per page, with the first one checked, before the adapter and
 * page listener are attached. initPages must run first, because initIndicators sizes its array
 * from pageViews. IndicatorPageListener checks the dot of the selected page and resets every other
 * dot.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.photoViewUtil.PhotoView;
import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends BaseActivity {
	private List<View> pageViews;
	private ImageView[] indicators;
	private ImageView indicator;
	RelativeLayout backButton;
	private ViewPager viewPager;
	private ImagePagerAdapter pagerAdapter;
	private ArrayList<String> pictureUrls = null;

	private void initPages() {
		pageViews = new ArrayList<View>();
		// A missing or empty list leaves pageViews empty, so the pager has no pages and no dots.
		if (pictureUrls != null && pictureUrls.size() != 0 && !pictureUrls.equals("")) {
			for (int i = 0; i < pictureUrls.size(); i++) {
				PhotoView detailImgView = new PhotoView(this);
				// The view starts with FIT_XY. FIT_CENTER is passed only to the load listener.
				detailImgView.setScaleType(ScaleType.FIT_XY);
				loadImage(pictureUrls.get(i), detailImgView, ScaleType.FIT_CENTER);
				pageViews.add(detailImgView);
			}
		}
		pagerAdapter = new ImagePagerAdapter(pageViews);
	}
	
	private void loadImage(String strUrl, ImageView ImageView, ScaleType scaleType) {
        MyApplication.getInstance().imageLoader.displayImage(
        		strUrl, 
				ImageView,
				MyApplication.getInstance().options, 
				new ImagePagerImageLoadListener(this, scaleType));
	}
	
	private void initIndicators() {
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup_lay);
		indicators = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			indicator = new ImageView(this);
			LinearLayout.LayoutParams para;
			// Sizes are in pixels: each dot is 10×10 with 5 px on each side, so it takes 20 px of
			// the row. For example, four pages make an 80 px row.
			para = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(10, 10));
			para.setMargins(5, 0, 5, 0);
			indicator.setLayoutParams(para);
			indicators[i] = indicator;
			// The first dot starts checked to match page 0, which the pager shows first.
			if (i == 0)
				indicators[i].setBackgroundResource(R.drawable.ad_radio_checked);
					else
						indicators[i].setBackgroundResource(R.drawable.ad_radio_normal2);
					group.addView(indicators[i]);
				}
			}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);
		
		if (getIntent().getStringArrayListExtra("pictureList") != null && !getIntent().getStringArrayListExtra("pictureList").equals(""))
			pictureUrls = getIntent().getStringArrayListExtra("pictureList");
		
		backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		viewPager = (ViewPager) findViewById(R.id.viewpager2);
		initPages();
		initIndicators();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new IndicatorPageListener());
		backButton.setOnClickListener(new ImagePagerCloseListener(this));
	}

	/**
	 * Unlike PanicPagerAdapter, this adapter reads the count live from the list.
	 */
	final class ImagePagerAdapter extends PagerAdapter {
		private List<View> pageViews = null;

		public ImagePagerAdapter(List<View> pageViews) {
			super();
			this.pageViews = pageViews;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);
			pageViews.get(position).setOnClickListener(
					new ImagePagerClickListener(this));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}
	}
	
	private final class IndicatorPageListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageSelected(int arg0) {
			// Every dot other than the selected one is reset. For example, with three dots,
			// selecting page 1 leaves dot 1 checked and dots 0 and 2 normal.
			for (int i = 0; i < indicators.length; i++) {
				indicators[arg0].setBackgroundResource(R.drawable.ad_radio_checked);
					if (arg0 != i)
						indicators[i].setBackgroundResource(R.drawable.ad_radio_normal2);
			}
		}
		
	}
}
