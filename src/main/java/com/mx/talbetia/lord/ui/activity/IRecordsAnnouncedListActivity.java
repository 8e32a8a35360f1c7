/*
 * Shows announced draw results as pages in a ViewPager, one inflated card per record. onStart
 * sends a "GETALL" request through loadRecords, and AnnouncedRecordsLoadCallback receives the
 * task's result. populateItems inflates one card per record into the activity's pageViews list,
 * fillItemView fills each card from its record map, and PanicPagerAdapter serves those views to
 * the pager. LoadMorePageListener requests older records with action "DOWN", starting after the
 * last id in the shared AppState.recordList. It only does this when the user reaches a set point
 * near the end and the loadingMore and hasMore flags allow it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.task.TaskListener;
import app.task2.GetIRListTask;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.DisplayTextUtil;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.LuckyNumberDialog;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IRecordsAnnouncedListActivity extends BaseActivity implements
		View.OnClickListener {
	private View panicList;
	private RelativeLayout backButton;
	RelativeLayout noDataLayout;

	PanicPagerAdapter pagerAdapter;
	private LayoutInflater inflater;
	ViewPager flipView;
	/**
	 * pageViews keeps growing, because populateItems appends to it and never clears it.
	 */
	List<View> pageViews = null;
	/**
	 * loadingMore stops onPageSelected from sending another load-more request once one has been
	 * sent. hasMore must be true for any load-more request to be sent.
	 */
	boolean loadingMore = false, hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.records_list_layout2);
		inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		initViews();
	}

	private void initViews() {
		panicList = findViewById(R.id.panicbuying_list);
		backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
		backButton.setOnClickListener(this);
		flipView = (ViewPager) this.findViewById(R.id.flip_view);
		flipView.setOnPageChangeListener(new LoadMorePageListener());
		// Three pages on each side of the current one stay attached. Pages are 20 pixels apart.
		flipView.setOffscreenPageLimit(3);
		flipView.setPageMargin(20);
		panicList.setOnTouchListener(new AnnouncedRecordsTouchListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, so coming back to the screen sends a fresh first-page request.
		// That request has an empty id and action, shows the prompt over panicList, and passes
		// topic and append as false.
		loadRecords("", AppConstants.mid, "", this.getResources().getString(
				R.string.please_later), (ViewGroup) panicList, false, false);
	}

	private final class LoadMorePageListener implements ViewPager.OnPageChangeListener {
		/**
		 * This stores the scroll-state value given to onPageScrollStateChanged, not a page index.
		 */
		int currentPage;

		@Override
		public void onPageScrollStateChanged(int arg0) {
			currentPage = arg0;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Request older records once the pager nears the end of the loaded pages
			if (AppState.recordList != null && AppState.recordList.size() > 12
					&& hasMore && !loadingMore
					&& arg0 == flipView.getAdapter().getCount() - 10
					&& AppState.recordList.get(AppState.recordList.size() - 1)
							.get("id") != null
					&& !AppState.recordList.get(AppState.recordList.size() - 1)
							.get("id").equals("")) {
				// The request fires only when the selected index is exactly the page count minus
				// ten. With 20 pages, selecting index 10 triggers it, but a jump straight past
				// that index does not. It also needs more than 12 records and a non-empty id on
				// the last record. The flag is set before the call so the next selection cannot
				// send a duplicate request.
				loadingMore = true;
				loadRecords(
						AppState.recordList.get(AppState.recordList.size() - 1)
								.get("id").toString(), AppConstants.mid, "DOWN",
						null, null, false, true);
			}
		}
	}

	/**
	 * pageCount is cached in the constructor and in setPageViews, and a null list counts as zero.
	 * Views added later to the same list are not counted until setPageViews is called again.
	 */
	final class PanicPagerAdapter extends PagerAdapter {
		private List<View> pageViews = null;
		private int pageCount;

		public PanicPagerAdapter(List<View> pageViews) {
			super();
			this.pageViews = pageViews;
			this.pageCount = pageViews == null ? 0 : this.pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			try {
				((ViewPager) container).addView(pageViews.get(position), 0);
				pageViews.get(position).setOnClickListener(
						new AnnouncedItemClickListener(this));
			} catch (Exception e) {
				Log.e("appdebug", "exception：" + e.getMessage());
			}
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		public void setPageViews(List<View> pageViews) {
			this.pageViews = pageViews;
			this.pageCount = pageViews == null ? 0 : this.pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return pageCount;
		}
	}

	private void loadImage(String strUrl, ImageView ImageView,
			ScaleType scaleType) {
		MyApplication.getInstance().imageLoader.displayImage(strUrl,
				ImageView, MyApplication.getInstance().options,
				new AnnouncedImageLoadListener(this, scaleType));
	}

	/**
	 * The records are read by index. Card i is built from recentList.get(i), so the order of pages
	 * follows the order of the list.
	 */
	final void populateItems(ArrayList<LinkedTreeMap<String, Object>> recentList) {
		for (int i = 0; i < recentList.size(); i++) {
			View view = inflater.inflate(R.layout.list_panicbuying_item2, null);
			ImageView goodsImage = (ImageView) view
					.findViewById(R.id.goods_image);
			TextView goodsContent = (TextView) view
					.findViewById(R.id.goods_content);
			TextView totalRequired = (TextView) view
					.findViewById(R.id.total_required);
			TextView eachNumber = (TextView) view
					.findViewById(R.id.each_number);
			TextView lotteryType = (TextView) view
					.findViewById(R.id.the_type);
			TextView theWinner = (TextView) view
					.findViewById(R.id.the_winner);
			TextView theWinnerNumer = (TextView) view
					.findViewById(R.id.the_winner_numb);
			TextView luckyNumber = (TextView) view
					.findViewById(R.id.lucky_number);
			TextView theOpenTime = (TextView) view
					.findViewById(R.id.the_end_time);
			TextView theStartimel = (TextView) view
					.findViewById(R.id.the_start_time);

			fillItemView(i, goodsImage, goodsContent, totalRequired,
					eachNumber, lotteryType, theWinner, theWinnerNumer,
					luckyNumber, theOpenTime, theStartimel, recentList);
			pageViews.add(view);
		}
	}

	/**
	 * Each field is used only when its key is present and non-empty. When a value is missing, the
	 * name and issue fields are set to empty text, while the start time, open time, winner count
	 * and lucky number keep whatever text the freshly inflated layout already has.
	 */
	public void fillItemView(int i, ImageView goodsImage,
			TextView goodsContent, TextView totalRequired, TextView eachNumber,
			TextView lotteryType, TextView theWinner, TextView theWinnerNumer, 
			TextView luckyNumber, TextView theOpenTime, TextView theStartimel,
			ArrayList<LinkedTreeMap<String, Object>> recentList) {
		// The raw, unformatted name is kept so the winner click listener can pass it on.
		String strContent = "";
		if (recentList != null && recentList.get(i).get("name") != null
				&& !recentList.get(i).get("name").equals("")
				&& recentList.get(i).get("name").toString().length() != 0) {
			strContent = recentList.get(i).get("name").toString();
			goodsContent.setText(DisplayTextUtil
					.formatText(recentList.get(i).get("name").toString()));
		} else
			goodsContent.setText("");

		if (recentList != null && recentList.get(i).get("issue") != null
				&& !recentList.get(i).get("issue").equals("")
				&& recentList.get(i).get("issue").toString().length() != 0)
			eachNumber.setText(getResources().getString(R.string.each_number)
					+ recentList.get(i).get("issue").toString());
		else
			eachNumber.setText("");

		// The type is compared with strings, so only a string "10" or "5" selects the ten-yuan or
		// five-yuan label. Anything else, including a missing type, shows the one-yuan label.
		if (recentList != null && recentList.get(i).get("type") != null
				&& recentList.get(i).get("type").equals("10"))
			lotteryType.setText(getResources().getString(
					R.string.from_ten_yuan));
		else if (recentList != null && recentList.get(i).get("type") != null
				&& recentList.get(i).get("type").equals("5"))
			lotteryType.setText(getResources().getString(
					R.string.from_five_yuan));
		else
			lotteryType.setText(getResources() .getString(R.string.from_one_yuan));

		// The price is parsed as a float and truncated, so "99.9" shows 99. A missing, empty, zero
		// or negative price shows 0, and a non-numeric price throws NumberFormatException out of
		// this method.
		int total_required = 0;
		if (recentList != null && recentList.get(i).get("price") != null
				&& !recentList.get(i).get("price").equals("")
				&& recentList.get(i).get("price").toString().length() != 0
				&& Float.parseFloat(recentList.get(i).get("price").toString()) > 0)
			total_required = (int) Float.parseFloat(recentList.get(i)
					.get("price").toString());
		totalRequired
				.setText(String.format(getResources().getString(
						R.string.the_total_required), total_required));

		// This if has no braces, so the setText after the blank line is its only body.
		if (recentList != null && recentList.get(i).get("starttime") !=null && 
				!recentList.get(i).get("starttime").equals("") && 
				recentList.get(i).get("starttime").toString().length() != 0)
			
		theStartimel.setText(String.format(getResources().getString(
				R.string.the_start_time), recentList.get(i).get("starttime").toString()));

		if (recentList != null && recentList.get(i).get("endtime") != null
				&& !recentList.get(i).get("endtime").equals("")
				&& recentList.get(i).get("endtime").toString().length() != 0)
			theOpenTime.setText(getResources().getString(R.string.the_open_time) + recentList.get(i).get("endtime").toString());
		
		// Only the list label is shortened. Names longer than five characters are cut to five
		// followed by "...", so "abcdefgh" shows "abcde...".
		String dialog_the_winner = "";
		String list_the_winner = "";;
		if (recentList != null && recentList.get(i).get("bcidphone") != null
				&& !recentList.get(i).get("bcidphone").equals("")
				&& recentList.get(i).get("bcidphone").toString().length() != 0) {
			dialog_the_winner = recentList.get(i).get("bcidphone").toString();
			list_the_winner = dialog_the_winner;
		}

		theWinner.setText(list_the_winner.length() > 5 ? new StringBuilder(
				list_the_winner.substring(0, 5)).append("...").toString()
				: list_the_winner);

		// The label shows how many comma-separated entries bcidnumber holds. For example,
		// "3,17,42" gives 3.
		if (recentList != null && recentList.get(i).get("bcidnumber") != null
				&& !recentList.get(i).get("bcidnumber").equals("")) {
			String winner_numbs[] = recentList.get(i).get("bcidnumber")
					.toString().split(",");

			if (winner_numbs != null && !winner_numbs.equals("")
					&& winner_numbs.length != 0)
				theWinnerNumer.setText(String.format(getResources().getString(
						R.string.the_winner_numb), winner_numbs.length));
		}

		// A positive number such as "12.0" is truncated to 12 and shown. Otherwise luckynumer
		// stays 0, and the label keeps its layout text.
		int luckynumer = 0;
		if (recentList != null && recentList.get(i).get("number") != null
				&& !recentList.get(i).get("number").equals("")
				&& recentList.get(i).get("number").toString().length() != 0
				&& Float.parseFloat(recentList.get(i).get("number").toString()) > 0) {
			luckynumer = (int) Float.parseFloat(recentList.get(i)
					.get("number").toString());
			luckyNumber.setText(new StringBuilder().append(luckynumer).toString());
		}
		
		// This is "0" when there was no positive number, and it is handed to the click listener
		// along with the list, the index and the name.
		final String lucky_number = new StringBuilder().append(luckynumer).toString();
		theWinner.setOnClickListener(new AnnouncedRecordItemClickListener(
				this, recentList, i, strContent, lucky_number));

		// A missing picture passes an empty URL to the image loader.
		String strUrl = "";
		if (recentList != null && recentList.get(i).get("picture") != null
				&& !recentList.get(i).get("picture").equals(""))
			strUrl = recentList.get(i).get("picture").toString();
		loadImage(strUrl, goodsImage, ScaleType.FIT_CENTER);
	}
	
	/**
	 * The title is strContent, and str1 and str2 fill the dialog's selected-number and numbers
	 * fields as given. The single button uses DialogDismissListener2.
	 */
	public void showOrderDialog(String strContent, String str1, String str2) {
		LuckyNumberDialog.Builder builder = new LuckyNumberDialog.Builder(this);
		builder.setTitle(strContent);
		builder.setSelectedNumber(str1);
		builder.setNumbers(str2);
		builder.setPositiveButton(
				this.getResources().getString(R.string.order_dialog_btn),
				new DialogDismissListener2(this));
		builder.create().show();
	}
	
	/**
	 * The body sent is {"request":"GETALL","param":{id, mid, action}}, with no token, unlike the
	 * recharge list. topic goes to the task's constructor, while append and action go to the
	 * callback.
	 */
	public void loadRecords(String id, String mid, String action, String prompt,
			ViewGroup vg, boolean topic, boolean append) {
		Map<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("id", id);
		reqMap.put("mid", mid);
		reqMap.put("action", action);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("request", "GETALL");
		paramMap.put("param", reqMap);
		String reqStr = JsonUtil.toJson(paramMap);
		GetIRListTask task = new GetIRListTask(prompt, this, vg, reqStr, topic);
		task.execute(new TaskListener[] { new AnnouncedRecordsLoadCallback(
				this, task, append, action) });
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.animateClick(backButton, (float) 0.75);
			finish();
			break;
		default:
			break;

		}
	}
}
