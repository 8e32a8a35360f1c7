package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import app.config.AppConstants;
import app.task.TaskListener;
import app.task3.ProductListTask;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.HashMap;

/**
 * The goods of one of a store's own categories, opened from the category strip of the store home
 * page (extras List_id, List_name): the category product list, asked with the store's uid.
 */
public class StoreBabyCategoryListActivity extends ProductListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("MallType_product_id", getIntent().getStringExtra("List_id"));
        getIntent().putExtra("MallType_product_name", getIntent().getStringExtra("List_name"));
        super.onCreate(savedInstanceState);
        // pages and refreshes like a category list
        listType = "HOMESHOP";
    }

    /**
     * Loads a page of the store category's goods: TYPEGOODS {mid, uid, tid, id, action}.
     */
    @Override
    void loadHomeShopProducts(ViewGroup target, Context context, String lastId, String action,
                              String label, boolean refresh, String categoryId) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mid", AppConstants.mid);
        param.put("uid", AppConstants.uid);
        param.put("tid", categoryId);
        param.put("id", lastId);
        param.put("action", action);
        HashMap<String, Object> postData = new HashMap<String, Object>();
        postData.put("request", "TYPEGOODS");
        postData.put("param", param);
        ProductListTask task = new ProductListTask(label == null ? "" : label, context, target,
                JsonUtil.toJson(postData), refresh);
        task.execute(new TaskListener[]{new ProductListLoadCallback(this, task, listType, context)});
    }
}
