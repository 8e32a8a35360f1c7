/*
 * Shows a paged goods list that can be pulled to refresh. onCreate reads FROM_LAY and the category
 * id and adds a loading footer. It attaches scroll and refresh listeners that receive this
 * activity, clears AppState.productList and starts the first page. The two store modes call
 * loadProducts with store_GLIST and a type. Every other FROM_LAY calls loadHomeShopProducts with
 * the category id, or shows the empty view when there is none. Each load passes its task to a
 * callback that is given this activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.config.AppConstants;
import app.config.AppState;
import app.listing.ProductListAdapter;
import app.task.TaskListener;
import app.task3.GoodsListTask;
import app.task3.ProductListTask;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.branenix.R;

import java.util.HashMap;

/**
 * Paged, pull-to-refresh goods list over AppState.productList: the goods of a mall category
 * (FROM_LAY "MallType" or "HOMESHOP", TYPEGOODS with MallType_product_id) or a store's new or
 * discounted goods (FROM_LAY "store_new_product" / "store_discount_product", store_GLIST).
 */
public class ProductListActivity extends BaseActivity {
    /**
     * FROM_LAY as given, or empty; it is also passed on to ProductListLoadCallback.
     */
    String listType;
    /**
     * Category id from MallType_product_id; when null or empty, nothing is requested.
     */
    String homeShopId;
    /** The store whose own category is listed, or null for a mall category. */
    String storeUid;
    ViewGroup container;
    boolean canLoadMore = true;
    boolean isLoading = false;
    View loadingFooter;
    ListView productListView;
    ProductListAdapter productAdapter;
    View noDataLayout;
    NewPullToRefreshView refreshView;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list_lay);
        listType = getIntent().getStringExtra("FROM_LAY");
        // A missing FROM_LAY becomes empty, so the equals checks below cannot throw.
        if (listType == null) {
            listType = "";
        }
        homeShopId = getIntent().getStringExtra("MallType_product_id");
        container = (ViewGroup) findViewById(R.id.product_list_lay);
        titleText = (TextView) findViewById(R.id.product_list_title);
        noDataLayout = findViewById(R.id.no_data);
        refreshView = (NewPullToRefreshView) findViewById(R.id.product_PullToRefreshView);
        productListView = (ListView) findViewById(R.id.product_listview);
        View footer = getLayoutInflater().inflate(R.layout.loading_lay, null);
        loadingFooter = footer.findViewById(R.id.loading_lay);
        loadingFooter.setVisibility(View.GONE);
        productListView.addFooterView(footer);
        productListView.setOnScrollListener(new ProductListScrollListener(this));
        refreshView.setOnHeaderRefreshListener(new ProductListRefreshListener(this));
        findViewById(R.id.left_return_btn).setOnClickListener(v -> finish());

        // Each opened list starts from its own first page.
        AppState.productList = null;
        // isLoading is set before any request is sent, and set back to false in the one branch
        // that sends none.
        isLoading = true;
        if (listType.equals("store_new_product")) {
            titleText.setText(getResources().getString(R.string.the_latest_goods));
            // Store lists start from id "0", while the category list starts from an empty id;
            // refresh is false for this first page.
            loadProducts(this, "0", "", "2", "store_GLIST", container, false);
        } else if (listType.equals("store_discount_product")) {
            titleText.setText(getResources().getString(R.string.preferential_goods));
            loadProducts(this, "0", "", "1", "store_GLIST", container, false);
        } else {
            // The title is taken straight from MallType_product_name and may be null.
            titleText.setText(getIntent().getStringExtra("MallType_product_name"));
            if (homeShopId != null && homeShopId.length() != 0) {
                loadHomeShopProducts(container, this, "", "", null, false, homeShopId);
            } else {
                isLoading = false;
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads a page of the category's goods: TYPEGOODS {mid, tid, id, action}, with the store's uid
     * when storeUid is set (a store's own category).
     */
    void loadHomeShopProducts(ViewGroup target, Context context, String lastId, String action,
                              String label, boolean refresh, String categoryId) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mid", AppConstants.mid);
        // The uid key is added only when storeUid is non-null; onCreate does not set it, so the
        // first category request goes without uid.
        if (storeUid != null) {
            param.put("uid", storeUid);
        }
        param.put("tid", categoryId);
        param.put("id", lastId);
        param.put("action", action);
        HashMap<String, Object> postData = new HashMap<String, Object>();
        postData.put("request", "TYPEGOODS");
        postData.put("param", param);
        // A null label becomes empty; the refresh flag goes to the task, and the callback also
        // gets listType and the context.
        ProductListTask task = new ProductListTask(label == null ? "" : label, context, target,
                JsonUtil.toJson(postData), refresh);
        task.execute(new TaskListener[]{new ProductListLoadCallback(this, task, listType, context)});
    }

    /**
     * Loads a page of the store's goods: request (store_GLIST) {uid, mid, id, action, type},
     * type "2" new goods, "1" discounted goods.
     */
    void loadProducts(Context context, String lastId, String action, String type, String request,
                      ViewGroup target, boolean refresh) {
        HashMap<String, String> param = new HashMap<String, String>();
        // The store lists use AppConstants.uid, not storeUid.
        param.put("uid", AppConstants.uid);
        param.put("mid", AppConstants.mid);
        param.put("id", lastId);
        param.put("action", action);
        param.put("type", type);
        HashMap<String, Object> postData = new HashMap<String, Object>();
        postData.put("request", request);
        postData.put("param", param);
        // GoodsListTask receives the request name separately as well as inside the JSON body.
        GoodsListTask task = new GoodsListTask("", context, target, request, JsonUtil.toJson(postData), refresh);
        task.execute(new TaskListener[]{new ProductListSearchCallback(this, task, context)});
    }
}
