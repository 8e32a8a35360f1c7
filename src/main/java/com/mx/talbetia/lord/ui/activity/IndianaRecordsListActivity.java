/*
 * Shows the signed-in user's order records in a pull-to-refresh list that three tabs filter.
 * Tapping a tab recolors the tab strip, stores a status string in orderStatus and calls
 * refreshRecords. refreshRecords resets the paging flags and the shared AppState.recordList, then
 * calls fetchOrders, which sends an ORDERLIST request through GetIRListTask. onStart repeats the
 * refresh for whatever status is stored, so the list reloads each time the activity starts,
 * beginning with the all-records status. The scroll listener, refresh listener, handler and result
 * callback are each constructed with this activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.config.AppState;
import app.listing.PanicBuyingAdapter;
import app.task2.GetIRListTask;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.HashMap;

public class IndianaRecordsListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout leftReturnButton;
    private TextView hiddenTitleText, titleNameText, wholeTab, hasInTab, hasAnnouncedTab, wholeTabLine, hasInTabLine, hasAnnouncedTabLine;
    private RelativeLayout wholeTabLayout, hasInTabLayout, hasAnnouncedTabLayout;
    /**
     * Container handed to GetIRListTask as its parent view group; refreshRecords casts it to
     * ViewGroup.
     */
    private View panicBuyingList;

    RelativeLayout noDataLayout;

    ListView recordsListView;
    PanicBuyingAdapter recordsAdapter;
    NewPullToRefreshView refreshView;

    LinearLayout loadingLayout;
    private View loadingFooter;
    TextView noGoodsText;
    /**
     * refreshRecords sets these back to false and true, so a tab change or restart begins paging
     * from scratch.
     */
    boolean loading = false;
    boolean canLoadMore = true;

    /**
     * An empty orderStatus means the all-records tab. token stays null unless onCreate finds a
     * non-empty login token.
     */
    String token, orderStatus = "";

    /**
     * Built at field initialization and handed this activity.
     */
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new IndianaRecordsHandler(this);


    private void initViews() {
        // The footer is inflated without a parent and holds the loading indicator and the noGoods
        // text, which refreshRecords hides.
        loadingFooter = getLayoutInflater().inflate(R.layout.loading_lay, null);
        loadingLayout = (LinearLayout) loadingFooter.findViewById(R.id.loading_lay);
        noGoodsText = (TextView) loadingFooter.findViewById(R.id.noGoods);


        panicBuyingList = findViewById(R.id.panicbuying_list);
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        hiddenTitleText = (TextView) findViewById(R.id.the_title);
        hiddenTitleText.setVisibility(View.GONE);
        titleNameText = (TextView) findViewById(R.id.title_name);
        titleNameText.setVisibility(View.VISIBLE);
        titleNameText.setText(getResources().getString(R.string.indiana_records));

        noDataLayout = (RelativeLayout) findViewById(R.id.no_data);

        wholeTab = (TextView) findViewById(R.id.the_whole);
        hasInTab = (TextView) findViewById(R.id.the_hasin);
        hasAnnouncedTab = (TextView) findViewById(R.id.the_has_announced);

        wholeTabLayout = (RelativeLayout) findViewById(R.id.the_whole_lay);
        hasInTabLayout = (RelativeLayout) findViewById(R.id.the_hasin_lay);
        hasAnnouncedTabLayout = (RelativeLayout) findViewById(R.id.the_has_announced_lay);

        wholeTabLine = (TextView) findViewById(R.id.the_whole_line);
        hasInTabLine = (TextView) findViewById(R.id.the_hasin_line);
        hasAnnouncedTabLine = (TextView) findViewById(R.id.the_has_announced_line);

        refreshView = (NewPullToRefreshView) findViewById(R.id.refresh_view);
        recordsListView = (ListView) findViewById(R.id.list_view);
        // The footer is attached here in initViews, before any fetch has run.
        recordsListView.addFooterView(loadingFooter);
        recordsListView.setOnScrollListener(new RecordsScrollListener(this));

        leftReturnButton.setOnClickListener(this);
        wholeTabLayout.setOnClickListener(this);
        hasInTabLayout.setOnClickListener(this);
        hasAnnouncedTabLayout.setOnClickListener(this);

        refreshView.setOnHeaderRefreshListener(new RecordsRefreshListener(this));
    }


    /**
     * All three tabs first go back to the inactive color with hidden underlines, then only the
     * chosen one is highlighted. For example, selectTab(1) highlights the hasIn tab, stores "1"
     * and refreshes. A value outside 0 to 2 leaves every tab inactive and issues no request.
     */
    private void selectTab(int tab) {
        wholeTab.setTextColor(0xFF777476);
        hasInTab.setTextColor(0xFF777476);
        hasAnnouncedTab.setTextColor(0xFF777476);

        wholeTabLine.setVisibility(View.INVISIBLE);
        hasInTabLine.setVisibility(View.INVISIBLE);
        hasAnnouncedTabLine.setVisibility(View.INVISIBLE);

        switch (tab) {
            case 0: {
                wholeTab.setTextColor(0xFFF82552);
                wholeTabLine.setVisibility(View.VISIBLE);
                orderStatus = "";
                refreshRecords(orderStatus);
            }
            break;
            case 1: {
                hasInTab.setTextColor(0xFFF82552);
                hasInTabLine.setVisibility(View.VISIBLE);
                orderStatus = "1";
                refreshRecords(orderStatus);
            }
            break;
            case 2: {
                hasAnnouncedTab.setTextColor(0xFFF82552);
                hasAnnouncedTabLine.setVisibility(View.VISIBLE);
                orderStatus = "2";
                refreshRecords(orderStatus);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Scrolls to the top, hides noGoods and resets the paging flags. It also drops both the shared
     * record list and the adapter reference before requesting, passing an empty id and action and
     * noCache false.
     */
    private void refreshRecords(String status) {
        noGoodsText.setVisibility(View.GONE);
        recordsListView.setSelection(0);
        loading = false;
        canLoadMore = true;
        AppState.recordList = null;
        recordsAdapter = null;
        fetchOrders("", AppConstants.mid, token, status, "", getResources().getString(R.string.please_later), (ViewGroup) panicBuyingList, false);
    }

    /**
     * Builds {"request":"ORDERLIST","param":{id,mid,token,status,action}} as JSON, with each value
     * stored as given, so a missing login sends a null token. The callback receives the task and
     * the action, while the log line records only the status.
     */
    public void fetchOrders(String id, String mid, String token, String status, String action, String toastInfo, ViewGroup parent, boolean noCache) {
        HashMap<String, String> paramPair = new HashMap<String, String>();
        paramPair.put("id", id);
        paramPair.put("mid", mid);
        paramPair.put("token", token);
        paramPair.put("status", status);
        paramPair.put("action", action);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("request", "ORDERLIST");
        params.put("param", paramPair);

        String resultString = JsonUtil.toJson(params);
        Log.i("resultString", "ORDERLIST == " + status);
        GetIRListTask task = new GetIRListTask(toastInfo, this, parent, resultString, noCache);
        task.execute(new RecordsResultCallback(this, task, action));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_return_btn:
                // The back button uses a 0.75 click scale and the tab layouts use 0.95.
                ViewAnimator.animateClick(leftReturnButton, 0.75f);
                finish();
                break;
            case R.id.the_whole_lay:
                ViewAnimator.animateClick(wholeTabLayout, 0.95f);
                selectTab(0);
                break;
            case R.id.the_hasin_lay:
                ViewAnimator.animateClick(hasInTabLayout, 0.95f);
                selectTab(1);
                break;
            case R.id.the_has_announced_lay:
                ViewAnimator.animateClick(hasAnnouncedTabLayout, 0.95f);
                selectTab(2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.records_list_layout);

        // The token is copied only when loginInfo exists and its token entry is non-null and
        // non-empty.
        if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0)
            token = AppState.loginInfo.get("token");
        // Clears the shared list before the views are built, so nothing from an earlier visit
        // remains referenced.
        AppState.recordList = null;
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate and on every later return, so the last selected status is
        // fetched again.
        refreshRecords(orderStatus);
    }


}
