/*
 * Opens the search screen from the category page's search bar, after a short press animation on
 * the bar, passing "from" = "A".
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class SearchClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    SearchClickListener(CategoryFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.animateClick(fragment.searchLayout, 0.95f);
        Intent intent=new Intent();
        intent.setClass(fragment.context,SearchActivity.class);
        intent.putExtra("from","A");
        fragment.startActivity(intent);
    }

}
