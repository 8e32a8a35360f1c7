/*
 * Go-shopping button of the empty cart: plays a click animation on the button, then asks the
 * fragment's listener to select index 0. That listener must already be set through
 * setOnIndexSelectedListener.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class GoShoppingClickListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    GoShoppingClickListener(ShoppingCartFragment paramShoppingCartFragment) {
        this.fragment = paramShoppingCartFragment;
    }

    @Override
    public void onClick(View paramView) {
        ViewAnimator.animateClick(this.fragment.goShoppingBtn, 0.9F);
        fragment.listener.onIndexSelected(0);
    }
}
