/*
 * Shows search results for the keyword passed as "wd". onCreate sets up the list with a loading
 * footer and a scroll listener that is given this activity. It then clears the shared
 * AppState.searchResults and sets isLoading before the first loadGoods call. The "from" extra
 * picks both the request type and the callback: 2 uses SearchGoodsListCallback, and any other
 * value uses SearchLoadCallback.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.config.AppConstants;
import app.config.AppState;
import app.listing.ProductListAdapter;
import app.listing.StoreCollectionAdapter;
import app.task.TaskListener;
import app.task2.SearchListTask;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.branenix.R;

import java.util.HashMap;

/**
 * Search results for the keyword "wd" (SEARCH over AppState.searchResults): goods (from 1, paged
 * on scroll) through ProductListAdapter, or stores (from 2) through StoreCollectionAdapter.
 */
public class CommonGoodsListActivity extends BaseActivity {
    boolean isLoading = false;
    boolean canLoadMore = true;
    /**
     * Defaults to 1 when the extra is missing; only 2 selects the store path, and every other
     * value behaves like 1.
     */
    int from;
    String keyword;
    View loadingView;
    ProductListAdapter adapter;
    StoreCollectionAdapter goodsAdapter;
    ListView listView;
    View emptyView;
    View noMoreView;
    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = (ViewGroup) getLayoutInflater().inflate(R.layout.common_goods_lay, null);
        setContentView(container);
        keyword = getIntent().getStringExtra("wd");
        // A missing keyword becomes empty, so neither the title nor the request carries null.
        if (keyword == null) {
            keyword = "";
        }
        from = getIntent().getIntExtra("from", 1);
        ((TextView) findViewById(R.id.title_name)).setText(keyword);
        findViewById(R.id.left_return_btn).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.no_data);
        listView = (ListView) findViewById(R.id.common_goods_listview);
        // The footer is inflated once; its loading view starts hidden, and noMoreView is taken
        // from the same footer.
        View footer = getLayoutInflater().inflate(R.layout.loading_lay, null);
        loadingView = footer.findViewById(R.id.loading_lay);
        noMoreView = footer.findViewById(R.id.noGoods);
        loadingView.setVisibility(View.GONE);
        listView.addFooterView(footer);
        listView.setOnScrollListener(new CommonGoodsScrollListener(this));

        // Each search starts from its own first page.
        AppState.searchResults = null;
        isLoading = true;
        // First page: empty last id and action, the whole content view as target, and a null label
        // that loadGoods turns into an empty string.
        loadGoods("", keyword, "", container, null);
    }

    /**
     * Loads a page of results: SEARCH {mid, keyword, type ("2" stores, "1" goods), id, action}.
     */
    void loadGoods(String lastId, String word, String action, ViewGroup target, String label) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mid", AppConstants.mid);
        param.put("keyword", word);
        // Any from other than 2 asks for type "1".
        param.put("type", from == 2 ? "2" : "1");
        param.put("id", lastId);
        param.put("action", action);
        HashMap<String, Object> postData = new HashMap<String, Object>();
        postData.put("request", "SEARCH");
        postData.put("param", param);
        SearchListTask task = new SearchListTask(label == null ? "" : label, this, target, JsonUtil.toJson(postData));
        // The callback receives the same task, and it is picked by the same from == 2 test as the
        // request type, so type and handler always agree.
        TaskListener listener = from == 2 ? new SearchGoodsListCallback(this, task) : new SearchLoadCallback(this, task);
        task.execute(new TaskListener[]{listener});
    }
}
