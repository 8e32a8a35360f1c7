/*
 * Handler that reacts to message 0 by totalling the "count" of every item in every store of
 * AppState.cartStores. It saves that total in shared preferences under the saved "phone_account"
 * value. When the cart holds no stores, it also switches ShoppingCartFragment to its empty layout.
 * CartDataCallback and EditorClickListener post message 0 after they rebuild the cart state. Any
 * other message code is ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import app.config.AppState;

class CartCountHandler extends Handler {
    final ShoppingCartFragment fragment;

    CartCountHandler(ShoppingCartFragment paramShoppingCartFragment) {
        this.fragment = paramShoppingCartFragment;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        //* 根据传递的消息 what来判断操作
        switch (paramMessage.what) {
        case 0://* 统计购物车内商品数量
            int i = 0;
            if ((AppState.cartStores == null)
                    || (AppState.cartStores.size() == 0)) {
                //* 返回的集合为空或没有,则为0
                i = 0;
            } else {
                int i1 = 0;
                //* 通过遍历所有节点  拿到商品数量
                for (int j = 0; j < AppState.cartStores.size(); j++) {
                    ArrayList localArrayList = null;
                    // A store is skipped when its "cartList" is null or the empty string. A store
                    // whose list has no items is also skipped.
                    if ((AppState.cartStores.get(j).get("cartList") == null)
                            || (AppState.cartStores.get(j).get("cartList").equals("")))
                        continue;
                    //* 获取节点上商品集合
                    localArrayList = (ArrayList)AppState.cartStores.get(j).get(
                            "cartList");
                    if ((localArrayList == null)
                            || (localArrayList.size() == 0))
                        continue;
                    //* 遍历商品集合  累加商品数量
                    for (int k = 0; k < localArrayList.size(); k++) {
                        if ((((LinkedTreeMap) localArrayList.get(k)).get("count") != null)
                                && (!((LinkedTreeMap) localArrayList.get(k)).get("count").equals(""))
                                && (((LinkedTreeMap) localArrayList.get(k)).get("count")
                                        .toString().length() != 0))
                            i1 = Integer.valueOf(((LinkedTreeMap) localArrayList.get(
                                    k)).get("count").toString()).intValue();
                        // Example: two stores whose items have counts 2, 3 and 1 give a total i of
                        // 6.
                        i += i1;
                    }
                }
            }
            // The total is keyed by the saved phone account, so each account keeps its own stored
            // count.
            String str = PreferenceUtil.getInstance().getPreferences()
                    .getString("phone_account", "");
            // Both branches store the total. The zero branch writes 0, which is the value i holds
            // then.
            if (i != 0) {
                PreferenceUtil.getInstance()
                        .getEditor().putInt(str, i).commit();
            } else {
                PreferenceUtil.getInstance().getEditor()
                        .putInt(str, 0).commit();
            }
            // Only an empty cart changes visibility here. A non-empty cart keeps whatever
            // CartDataCallback last showed.
            if ((AppState.cartStores == null)
                    || (AppState.cartStores.equals(""))
                    || (AppState.cartStores.size() == 0)) {
                //* 购物车为空
                this.fragment.editorBtn.setVisibility(View.GONE);
                this.fragment.cartListView.setVisibility(View.GONE);
                this.fragment.emptyLayout.setVisibility(View.VISIBLE);
            }
            break;
        default:
            break;
        }
    }
}
