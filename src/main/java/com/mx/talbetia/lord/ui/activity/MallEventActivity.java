/*
 * Displays one mall event's details above a list of its goods and offers customer-service and
 * share actions. onCreate reads the id and from extras, builds the views and calls
 * requestEventDetail. That method picks the request name from the from flag and hands the JSON to
 * GetEventDetailedTask together with EventDetailCallback. The event header is added as a header of
 * the goods ListView, so the header and the goods scroll together. The share button sends whatever
 * share text fields hold when it is tapped.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.config.AppState;
import app.listing.ProductListAdapter;
import app.task2.GetEventDetailedTask;

import com.google.gson.internal.LinkedTreeMap;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import share.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MallEventActivity extends BaseActivity implements View.OnClickListener {
	private View eventLayout, headerView;
	private RelativeLayout leftReturnButton;
	private TextView titleText, titleNameText, shareButton, kefuButton;
	ImageView eventImage;
	TextView eventTitleText, eventTimeText, eventContentText, dividerLine,goodsTitleText;
	ListView goodsListView;
	ProductListAdapter goodsAdapter;
	/**
	 * Both start null and are visible within the package.
	 */
	LinkedTreeMap<String, Object> eventInfo = null;
	ArrayList<LinkedTreeMap<String, Object>> eventInfoList = null;
	private String eventId, fromPage;
	String shareTitle = "", shareContent = "", shareUrl = "";

	private void initViews() {
		eventLayout = findViewById(R.id.event_layout);
		leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		leftReturnButton.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.the_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.event_details));
		titleNameText = (TextView) findViewById(R.id.title_name);
		titleNameText.setVisibility(View.GONE);
		leftReturnButton.setOnClickListener(this);

		headerView = getLayoutInflater().inflate(
				R.layout.event_detail_headlan_lay, null);
		eventTitleText = (TextView) headerView.findViewById(R.id.event_title);
		eventTimeText = (TextView) headerView.findViewById(R.id.event_time);
		eventImage = (ImageView) headerView.findViewById(R.id.event_image);
		eventContentText = (TextView) headerView
				.findViewById(R.id.event_content);
		dividerLine = (TextView) headerView.findViewById(R.id.the_line);
		goodsTitleText = (TextView) headerView
				.findViewById(R.id.event_goods_title);
		goodsListView = (ListView) findViewById(R.id.event_goods_List);
		goodsListView.addHeaderView(headerView);

		kefuButton = (TextView) findViewById(R.id.kefu);
		shareButton = (TextView) findViewById(R.id.share);
		
		kefuButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	/**
	 * Uses the application-wide imageLoader and displayOptions; the listener is given the
	 * requested scale type.
	 */
	final void loadImage(String imageUrl, ImageView imageView,
			ImageView.ScaleType scaleType) {
		MyApplication.getInstance().imageLoader.displayImage(imageUrl, imageView,
				MyApplication.getInstance().displayOptions, new ImageScaleTypeListener(this, scaleType));
	}

	/**
	 * "homeShop" selects ACTINFO and "homeStore" selects GETACT. Any other flag sends the param
	 * map with no request key. The uid sent is always AppConstants.uid, whatever sUid holds. For
	 * example, from="homeStore" with id "7" yields {"request":"GETACT","param":{"id":"7",...}}.
	 */
	public void requestEventDetail(String actId, String mid, String toastInfo,
			String sUid, String resultPageFlag) {
		HashMap<String, String> paramPair = new HashMap<String, String>();
		paramPair.put("id", actId);
		paramPair.put("mid", mid);
		paramPair.put("uid", AppConstants.uid);

		HashMap<String, Object> params = new HashMap<String, Object>();
		if (resultPageFlag.equals("homeShop"))
			params.put("request", "ACTINFO");
		else if (resultPageFlag.equals("homeStore"))
			params.put("request", "GETACT");
		params.put("param", paramPair);

		String resultString = JsonUtil.toJson(params);
		GetEventDetailedTask task = new GetEventDetailedTask(toastInfo, this,
				(ViewGroup) eventLayout, resultString, resultPageFlag);
		task.execute(new EventDetailCallback(this, task));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.animateClick(leftReturnButton, 0.75f);
			finish();
			break;
		case R.id.kefu:
			ViewAnimator.animateClick(kefuButton, 0.75f);
			LinkedTreeMap<String, String> pair;
			String phone = "", addres = "";
			// Phone and address come from the shared mallService; a missing or empty entry stays as
			// an empty string in the dialog.
			pair = AppState.mallService;
			if (pair != null && pair.size() != 0) {
				if (pair.get("phone") != null
						&& !pair.get("phone").equals(""))
					phone = pair.get("phone");
				if (pair.get("address") != null
						&& !pair.get("address").equals(""))
					addres = pair.get("address");
			}
			ViewAnimator.showContactDialog(MallEventActivity.this, phone, addres);
			break;
		case R.id.share:
			ViewAnimator.animateClick(shareButton, 0.75f);
			// Passes the three share fields as they stand at tap time; each starts as an empty
			// string.
			ShareHelper.share(this, shareTitle, shareContent, shareUrl);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_detail);
		Intent intent = getIntent();
		eventId = intent.getStringExtra("id");
		// The from extra serves both as the request-name selector and as the task's page flag.
		fromPage = intent.getStringExtra("from");
		initViews();
		requestEventDetail(eventId, AppConstants.mid, "", "", fromPage);
	}

}
