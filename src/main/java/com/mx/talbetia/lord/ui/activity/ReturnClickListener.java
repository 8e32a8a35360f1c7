/*
 * Back button handler that plays ViewAnimator's click animation on backLayout with 0.75 and asks
 * the fragment's listener to select index 0.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class ReturnClickListener implements View.OnClickListener {
    final AllGoodsFragment fragment;

    ReturnClickListener(AllGoodsFragment allGoodsFragment) {
        this.fragment = allGoodsFragment;
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.animateClick(this.fragment.backLayout, 0.75f);
        this.fragment.listener.onIndexSelected(0);
    }
}
