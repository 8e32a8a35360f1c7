package com.mx.talbetia.lord.ui.activity;

import app.base.BaseAsyncTask;

import java.util.List;

class SearchHistoryTypeToken extends BaseAsyncTask<List<String>> {

    final SearchActivity activity;

    SearchHistoryTypeToken(SearchActivity activity) {
        this.activity = activity;
    }
}
