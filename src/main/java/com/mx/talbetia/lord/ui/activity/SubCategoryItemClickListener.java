/*
 * Handles taps on the top-level category list once categories have been loaded by a request: it
 * marks the row selected, redraws the list and requests that category's details through the
 * callback's fragment.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryRequestCallback callback;

    SubCategoryItemClickListener(CategoryRequestCallback c) {
        callback=c;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        callback.fragment.categoryAdapter.setSelectedPosition(position);
        callback.fragment.categoryAdapter.notifyDataSetChanged();
        callback.fragment.loadDetails(true, callback.fragment.categories.get(position).get("id").toString());
    }

}
