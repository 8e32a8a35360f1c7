/*
 * Reacts to the store checkbox in a cart row by checking or clearing every item of that store in
 * the shared AppState maps, then redraws the cart. ShoppingCartAdapter detaches it before setting
 * the box from state, so it runs on user taps.
 */
package app.listing;

import android.widget.CompoundButton;

import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

class StoreCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShoppingCartAdapter owner;
    private final int storeIndex;

    StoreCheckListener(ShoppingCartAdapter owner, int storeIndex) {
        this.owner = owner;
        this.storeIndex = storeIndex;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Nothing in AppState changes unless the store has a non-empty cartList; the redraw at the
        // end still happens.
        if (owner.items != null && owner.items.size() != 0 && owner.items.get(storeIndex).get("cartList") != null && !owner.items.get(storeIndex).get("cartList").equals("") && owner.items.get(storeIndex).get("cartList").toString().length() != 0) {
            // Replaces the store's maps with new ones that mark every index 0..n-1 as checked.
            // Throws if AppState.cartCheckStates or cartCheckedLines is null.
            if (isChecked) {
                HashMap<String, Boolean> paramIsChooseValue = new HashMap<String, Boolean>();
                HashMap<String, String> extraIsChooseValue = new HashMap<String, String>();
                for (int j = 0; j < ((ArrayList<LinkedTreeMap<String, String>>) owner.items.get(storeIndex).get("cartList")).size(); j++) {
                    paramIsChooseValue.put(String.valueOf(j), true);
                    extraIsChooseValue.put(String.valueOf(j), String.valueOf(j));
                }
                AppState.cartCheckStates.put(String.valueOf(storeIndex), paramIsChooseValue);
                AppState.cartCheckedLines.put(String.valueOf(storeIndex), extraIsChooseValue);


            } else if (AppState.cartCheckStates != null && AppState.cartCheckStates.size() != 0 && AppState.cartCheckStates.get(String.valueOf(storeIndex)) != null && !AppState.cartCheckStates.get(String.valueOf(storeIndex)).equals("") && !AppState.cartCheckStates.get(String.valueOf(storeIndex)).containsValue(false)) {
                // Unchecking clears items only when the store's flags hold no false, that is, when
                // every item was checked. For a store with two items, {"0":true,"1":true} becomes
                // {"0":false,"1":false}, and entries "0" and "1" are removed from its
                // cartCheckedLines map.
                HashMap<String, Boolean> paramIsChooseValue = new HashMap<String, Boolean>();
                for (int j = 0; j < ((ArrayList<LinkedTreeMap<String, String>>) owner.items.get(storeIndex).get("cartList")).size(); j++) {
                    paramIsChooseValue.put(String.valueOf(j), false);
                    AppState.cartCheckedLines.get(String.valueOf(storeIndex)).remove(String.valueOf(j));
                }
                AppState.cartCheckStates.put(String.valueOf(storeIndex), paramIsChooseValue);

            }
        }
        // Redraws so each item checkbox and the store total follow the updated maps.
        owner.notifyDataSetChanged();


    }
}
