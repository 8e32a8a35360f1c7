package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.config.AppState;

/**
 * The cart on its own screen, opened from goods details and the collection list: it hosts
 * ShoppingCartFragment, which loads SHOPPINGCAR; "go shopping" closes it.
 */
public class ShoppingCartActivity extends FragmentActivity implements ShoppingCartFragment.OnIndexSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.currentActivity = this;
        // After recreation the fragment manager restores the fragment, so it is looked up first
        // and added only when absent; otherwise two carts would stack.
        ShoppingCartFragment cartFragment = (ShoppingCartFragment) getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        if (cartFragment == null) {
            cartFragment = new ShoppingCartFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, cartFragment).commit();
        }
        // The listener is set on both paths, for a restored fragment or a new one.
        cartFragment.setOnIndexSelectedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume, so AppState points at this screen after returning from another.
        AppState.currentActivity = this;
    }

    @Override
    public void onIndexSelected(int index) {
        finish();
    }
}
