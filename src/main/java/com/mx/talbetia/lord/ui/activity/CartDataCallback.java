/*
 * Handles the cart download for ShoppingCartFragment, reading AppState.cartStores, which this
 * callback never assigns. On code 1000 it shows the cart views and marks every item of every store
 * as checked in the AppState selection maps. Only after that does it attach a new
 * ShoppingCartAdapter. On code 1001 it shows the empty layout and empties cartStores in place.
 * Every success then posts message 0 so CartCountHandler recomputes the stored item count.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.task.TaskListener;
import cart.CartTask;
import com.mx.talbetia.lord.common.util.ErrorViewHelper;
import app.config.AppState;
import app.listing.ShoppingCartAdapter;

@SuppressWarnings("unchecked")
class CartDataCallback implements TaskListener {
    private final CartTask cartTask;
    final ShoppingCartFragment fragment;

    CartDataCallback(ShoppingCartFragment adapter, CartTask paramCartTask) {
        this.fragment = adapter;
        this.cartTask = paramCartTask;
    }

    @Override
    public void onSuccess() {
        if (this.cartTask.resultCode == 1000) {
            this.fragment.editorBtn.setVisibility(View.VISIBLE);
            this.fragment.cartListView.setVisibility(View.VISIBLE);
            this.fragment.emptyLayout.setVisibility(View.GONE);
            HashMap<String, Boolean> localHashMap = null;
            // The exit test sits inside the loop. Once j passes the last store, the adapter is
            // built and attached, which happens only after all selection maps are filled.
            for (int j = 0;; j++) {
                if (j >= AppState.cartStores.size()) {
                    this.fragment.cartAdapter = new ShoppingCartAdapter(
                            this.fragment.context, AppState.cartStores,
                            this.fragment.editorState, this.fragment.cartCountHandler);
                    this.fragment.cartListView.setAdapter(this.fragment.cartAdapter);
                    break;
                }
                // A store gets no selection entries when its cartList is missing, is the empty
                // string, or prints as empty.
                if ((AppState.cartStores == null)
                        || (AppState.cartStores.size() == 0)
                        || (AppState.cartStores.get(j).get("cartList") == null)
                        || (AppState.cartStores.get(j).get("cartList").equals(""))
                        || (AppState.cartStores.get(j).get("cartList")
                                .toString().length() == 0))
                    continue;
                // Keys are the store index j and the item index k as strings. Example: a store at
                // index 1 with two items yields cartCheckStates["1"] = {"0":true,"1":true} and
                // cartCheckedLines["1"] = {"0":"0","1":"1"}.
                localHashMap = new HashMap<String, Boolean>();
                HashMap<String, String> localHashMap1 = new HashMap<String, String>();
                for (int k = 0;; k++) {
                    if (k >= ((ArrayList<?>) AppState.cartStores.get(j).get("cartList"))
                            .size()) {
                        AppState.cartCheckStates.put(
                                String.valueOf(j), localHashMap);
                        AppState.cartCheckedLines.put(
                                String.valueOf(j), localHashMap1);
                        break;
                    }
                    localHashMap.put(String.valueOf(k),
                            true);
                    localHashMap1.put(String.valueOf(k),
                            String.valueOf(k));
                }
            }
        } else if (this.cartTask.resultCode == 1001) {
            this.fragment.editorBtn.setVisibility(View.GONE);
            this.fragment.cartListView.setVisibility(View.GONE);
            this.fragment.emptyLayout.setVisibility(View.VISIBLE);
            // removeAll with the list itself as argument empties the shared list object rather
            // than replacing it.
            AppState.cartStores.removeAll(AppState.cartStores);
        }
        // This runs after both branches and after any other result code.
        this.fragment.cartCountHandler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure() {
        // A failure leaves cartStores as it was and posts no count message.
        new ErrorViewHelper().showError(null,
                R.id.mall_shop_car_page, AppState.cartStores, 1);
        this.fragment.editorBtn.setVisibility(View.GONE);
        this.fragment.cartListView.setVisibility(View.GONE);
        this.fragment.emptyLayout.setVisibility(View.VISIBLE);
    }
}
