/*
 * Shows a pull-to-refresh list of goods and pages through it, keeping the list itself in
 * AppState.storeGoods. onCreateView builds the views and, when nothing is cached, sends the first
 * "GLIST" request through requestGoods. GoodsScrollListener asks for the next page when the list
 * stops at its footer, and AllGoodsRefreshListener resends the first-page request on pull-down.
 * Every request gets a GoodsRequestCallback, which clears isLoading, builds or notifies the
 * adapter and sets hasMore and the footer texts. context is filled in onAttach, which runs before
 * onCreateView, so it is ready for the first request.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.config.AppState;
import app.listing.ProductListAdapter;
import app.task.TaskListener;
import app.task3.GoodsListTask;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.branenix.R;

import java.util.HashMap;

/**
 * Paged product list backed by the shared AppState.storeGoods. isLoading stops overlapping page
 * requests, and hasMore stops paging once the server reports no more items.
 */
public class AllGoodsFragment extends Fragment {
    /**
     * Taken from getActivity() in onAttach and passed to every request and callback.
     */
    Context context;
    private View footerView;
    private View rootView;
    /**
     * Footer row shown only while a next page is being fetched.
     */
    LinearLayout loadingLayout;
    ListView listView;
    /**
     * Lives in the list footer, not as the ListView's empty view, so it sits under any rows
     * already shown.
     */
    TextView emptyView;
    private TextView titleView;
    /**
     * Set through setListener; the back button calls it with index 0, so it must be set before
     * that button is tapped.
     */
    OnIndexSelectedListener listener;
    RelativeLayout backLayout;
    NewPullToRefreshView refreshView;
    /**
     * Kept on the fragment instance, so a recreated view can reuse it without a new request.
     */
    ProductListAdapter adapter;
    boolean isLoading = false;
    boolean hasMore = true;

    public interface OnIndexSelectedListener {
        void onIndexSelected(int i);
    }

    /**
     * Inflates with a null parent, so the layout's root layout params are not applied from a
     * container. The footer is added here, before any setAdapter call, which older ListView
     * versions require.
     */
    private void initViews() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        this.rootView = inflater.inflate(R.layout.store_all_goods, null);
        this.backLayout = (RelativeLayout) this.rootView.findViewById(R.id.left_return_btn);
        this.backLayout.setVisibility(View.VISIBLE);
        this.titleView = (TextView) this.rootView.findViewById(R.id.title_name);
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(getResources().getString(R.string.all_goods));
        this.backLayout.setOnClickListener(new ReturnClickListener(this));
        this.footerView = inflater.inflate(R.layout.loading_lay, null);
        this.loadingLayout = (LinearLayout) this.footerView.findViewById(R.id.loading_lay);
        this.emptyView = (TextView) this.footerView.findViewById(R.id.noGoods);
        this.refreshView = (NewPullToRefreshView) this.rootView.findViewById(R.id.allgoods_PullToRefreshView);
        this.listView = (ListView) this.rootView.findViewById(R.id.store_allgoods_listview);
        this.listView.addFooterView(this.footerView);
        this.listView.setOnScrollListener(new GoodsScrollListener(this));
    }

    /**
     * Stores the index in the argument bundle so the system can recreate the fragment with it.
     */
    public static AllGoodsFragment newInstance(int index) {
        AllGoodsFragment allGoodsFragment = new AllGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        allGoodsFragment.setArguments(bundle);
        return allGoodsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();
        // Both footer states start as GONE until a response decides which one to show.
        this.loadingLayout.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
        // The first page is fetched only when no list is cached. A recreated view reuses
        // AppState.storeGoods and the adapter already built for it.
        if (AppState.storeGoods != null && this.adapter != null) {
            this.listView.setAdapter(this.adapter);
        }
        if (AppState.storeGoods == null && !this.isLoading) {
            this.isLoading = true;
            // The first page sends an empty id and action, with the root view as the task's target
            // and refresh off.
            requestGoods(this.context, "", "", "GLIST", (ViewGroup) this.rootView, false);
        }
        // Set on every view creation, so a recreated view still answers pull-down.
        this.refreshView.setOnHeaderRefreshListener(new AllGoodsRefreshListener(this));
        return this.rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = getActivity();
    }

    /**
     * Builds {"request": request, "param": {uid, mid, id, action}} as JSON and runs it in a
     * GoodsListTask. For a next page, id is the last item's id and action is "DOWN". The callback
     * receives the same request name and refresh flag, so it can tell a pull-down refresh from the
     * first load or from paging.
     */
    public void requestGoods(Context context, String id, String action, String request, ViewGroup target, boolean refresh) {
        HashMap<String, Object> mapForJson = new HashMap<>();
        mapForJson.put("uid", AppConstants.uid);
        mapForJson.put("mid", AppConstants.mid);
        mapForJson.put("id", id);
        mapForJson.put("action", action);
        HashMap<String, Object> mapForCall = new HashMap<>();
        mapForCall.put("request", request);
        mapForCall.put("param", mapForJson);
        String jsonString = JsonUtil.toJson(mapForCall);
        GoodsListTask task = new GoodsListTask("", context, target, request, jsonString, refresh);
        task.execute(new TaskListener[]{new GoodsRequestCallback(this, request, context, task, refresh)});
    }

    public void setListener(OnIndexSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
