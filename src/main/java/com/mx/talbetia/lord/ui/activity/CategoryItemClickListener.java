/*
 * Handles taps on the top-level category list when the fragment rebinds cached categories: it
 * marks the tapped row selected, redraws the list and requests that category's sub-categories by
 * its "id".
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment f) {
        fragment=f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.categoryAdapter.setSelectedPosition(position);
        fragment.categoryAdapter.notifyDataSetChanged();
        fragment.loadDetails(true,fragment.categories.get(position).get("id").toString());
    }

}
