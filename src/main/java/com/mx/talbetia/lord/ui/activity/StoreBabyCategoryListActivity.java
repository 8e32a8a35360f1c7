package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;

import app.config.AppConstants;

/**
 * The goods of one of a store's own categories, opened from the category strip of the store home
 * page (extras List_id, List_name): the category product list, asked with the store's uid.
 */
public class StoreBabyCategoryListActivity extends ProductListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are renamed to the product list's keys before super.onCreate runs. listType
        // is set afterwards, so it wins over any value the parent set.
        getIntent().putExtra("MallType_product_id", getIntent().getStringExtra("List_id"));
        getIntent().putExtra("MallType_product_name", getIntent().getStringExtra("List_name"));
        storeUid = AppConstants.uid;
        super.onCreate(savedInstanceState);
        // pages and refreshes like a category list
        listType = "HOMESHOP";
    }
}
