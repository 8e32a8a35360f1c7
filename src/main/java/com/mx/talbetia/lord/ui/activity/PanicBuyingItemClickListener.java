/*
 * Click listener for a page of PanicBuyingActivity.ImagePagerAdapter that stores the adapter and
 * page index; its switch has only a default branch, so every click returns without action.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

class PanicBuyingItemClickListener implements View.OnClickListener {
    final PanicBuyingActivity.ImagePagerAdapter holder;
    private final int index;
    PanicBuyingItemClickListener(PanicBuyingActivity.ImagePagerAdapter paramImagePagerAdapter, int paramInt) {
        holder=paramImagePagerAdapter;
        index=paramInt;
    }

    @Override
    public void onClick(View v) {

        switch (index) {
            default:
                return;
        }
    }
}
