/*
 * Toggles the shopping cart between two editor modes. The mode is tracked by which marker string,
 * "but_List" or "no_but_List", is in the fragment's editorState list. Leaving "but_List" mode
 * relabels the button, resets every item of every store to checked, and posts message 0 for a
 * recount. Entering that mode only relabels the button. Both paths then redraw through
 * cartAdapter, so the adapter must exist before the first click.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.AppState;

class EditorClickListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    EditorClickListener(ShoppingCartFragment paramShoppingCartFragment) {
        this.fragment = paramShoppingCartFragment;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onClick(View paramView) {
        // editorState starts empty, so the first click takes the else branch and adds "but_List".
        // Each later click swaps the single marker to the other one.
        if (this.fragment.editorState.contains("but_List")) {
            this.fragment.editorBtnText.setText(this.fragment.getResources()
                    .getString(R.string.the_editor));
            this.fragment.editorState.add("no_but_List");
            this.fragment.editorState.remove("but_List");
            HashMap<String, Boolean> localHashMap = null;
            // Same seeding as CartDataCallback: store and item indexes as string keys, every item
            // set to true, and each line index mapped to itself.
            for (int j = 0; j < AppState.cartStores.size(); j++) {
                if ((AppState.cartStores != null)
                        && (AppState.cartStores.size() != 0)
                        && (AppState.cartStores.get(j).get("cartList") != null)
                        && (!AppState.cartStores.get(j).get("cartList").equals(""))
                        && (AppState.cartStores.get(j).get("cartList")
                                .toString().length() != 0)) {
                    localHashMap = new HashMap<String, Boolean>();
                    HashMap<String, String> localHashMap1 = new HashMap<String, String>();
                    for (int k = 0;; k++) {
                        if (k >= ((ArrayList<?>) AppState.cartStores.get(j).get("cartList")).size()) {
                            AppState.cartCheckStates.put(
                                    String.valueOf(j), localHashMap);
                            AppState.cartCheckedLines.put(
                                    String.valueOf(j), localHashMap1);
                            break;
                        }
                        localHashMap.put(String.valueOf(k),
                                Boolean.valueOf(true));
                        localHashMap1.put(String.valueOf(k),
                                String.valueOf(k));
                    }
                }
            }
            this.fragment.cartCountHandler.sendEmptyMessage(0);
        } else {
            this.fragment.editorBtnText.setText(this.fragment
                    .getResources().getString(R.string.the_confirm));
            this.fragment.editorState.add("but_List");
            this.fragment.editorState.remove("no_but_List");
        }
        // Runs in both modes so the adapter can redraw for the new editorState.
        this.fragment.cartAdapter.notifyDataSetChanged();
    }
}
