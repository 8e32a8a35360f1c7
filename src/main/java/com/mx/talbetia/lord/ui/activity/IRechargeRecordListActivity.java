/*
 * Lists the signed-in user's recharge records in a pull-to-refresh ListView with a loading footer.
 * onCreate resets the shared AppState.recordList, sets up the views and sends the first "MONEYLOG"
 * request. loadMoneyLog wraps id, mid, token and action into a JSON body and runs a GetIRListTask
 * whose result goes to RechargeRecordsLoadCallback. The scroll and header-refresh listeners
 * receive this activity, and the loading and hasMore flags are package-private, so those listener
 * classes can reach them.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listing.RechargeRecordAdapter;
import app.config.AppConstants;
import app.config.AppState;
import app.task.TaskListener;
import app.task2.GetIRListTask;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.HashMap;
import java.util.Map;

public class IRechargeRecordListActivity extends BaseActivity implements View.OnClickListener {
	private View rootView, loadingView; 
	private TextView theTitle, titleName; 
	LinearLayout loadingLayout;
	private RelativeLayout backButton;
	RelativeLayout noDataLayout; 
	RechargeRecordAdapter recordAdapter;
	NewPullToRefreshView refreshView;
	ListView goodsList;
	TextView noGoodsView;
	boolean loading = false, hasMore = true;
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_panicbuying_lay);
		// AppState.recordList is static app state that the announced-records screen also reads. It
		// is set to null here before the first request on this screen.
		AppState.recordList = null;
		initViews();
		// The first load sends an empty id and action, shows the "please wait" prompt over
		// rootView, and passes append as false.
		loadMoneyLog("", AppConstants.mid, "", this.getResources()
				.getString(R.string.please_later), (ViewGroup) rootView, false);
	}
	
	private void initViews() {
		// The footer is inflated without a parent and is attached below the list later in this
		// method. Its noGoods text lives inside that footer view.
		loadingView = this.getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_lay);
		noGoodsView = (TextView) loadingView.findViewById(R.id.noGoods);
		rootView = (View) findViewById(R.id.home_panicbuying);
		backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		theTitle = (TextView) findViewById(R.id.the_title);
		titleName = (TextView) findViewById(R.id.title_name);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
		refreshView = (NewPullToRefreshView) findViewById(R.id.list_PullToRefreshView);
		goodsList = (ListView) findViewById(R.id.goods_list);
		rootView.setBackgroundResource(R.color.base_of_color);
		titleName.setVisibility(View.GONE);
		theTitle.setVisibility(View.VISIBLE);
		theTitle.setText(this.getResources().getString(R.string.recharge_record));
		// On older Android versions addFooterView must be called before setAdapter, and no adapter
		// has been set at this point.
		goodsList.addFooterView(loadingView);
		goodsList.setOnScrollListener(new RechargeRecordsScrollListener(this));
		backButton.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(new RechargeRecordsRefreshListener(this));
	}
	
	/**
	 * The body sent is {"request":"MONEYLOG","param":{id, mid, token, action}}, serialised by
	 * JsonUtil. append goes to the task, while action goes to the callback so it knows which kind
	 * of load finished.
	 */
	public void loadMoneyLog(String id, String mid, String action, 
			String prompt, ViewGroup vg, boolean append) {
		Map<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("id", id);
		reqMap.put("mid", mid);
		// The token comes from the shared loginInfo map, so a user must be signed in before
		// this screen opens.
		reqMap.put("token", AppState.loginInfo.get("token"));
		reqMap.put("action", action);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("request", "MONEYLOG");
		paramMap.put("param", reqMap);
		String reqStr = JsonUtil.toJson(paramMap);
		GetIRListTask task = new GetIRListTask(prompt, this, vg, reqStr, append);
		task.execute(new TaskListener[] { new RechargeRecordsLoadCallback(this, task, action)});
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_return_btn : 
				ViewAnimator.animateClick(backButton, (float) 0.75);
				finish();
				break;
			default :
				break;
				
		}
		
	}

}
