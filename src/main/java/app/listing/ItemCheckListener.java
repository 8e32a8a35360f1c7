/*
 * Updates the shared cart check maps when one item checkbox is tapped, then redraws the cart and
 * notifies its handler.
 */
package app.listing;

import android.view.View;
import android.widget.CheckBox;

import app.config.AppState;

import java.util.HashMap;

/**
 * Checkbox of one cart item: keeps the cartCheckStates flag and the cartCheckedLines index entry for this store
 * and item in step.
 */
class ItemCheckListener implements View.OnClickListener {
    private final int storeIndex;
    private final int itemIndex;

    final ShoppingCartAdapter owner;

    ItemCheckListener(ShoppingCartAdapter owner, int storeIndex, int itemIndex) {
        this.owner = owner;
        this.storeIndex = storeIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(View view) {
        CheckBox ch = (CheckBox) view;
        // Registered as a click listener, so the checkbox has already toggled and isChecked gives
        // the new state.
        if (ch.isChecked()) {

            // Each map is updated only if it already holds an entry for this store; otherwise the
            // tap changes nothing in AppState.
            if (AppState.cartCheckStates != null && AppState.cartCheckStates.size() != 0 && AppState.cartCheckStates.get(String.valueOf(storeIndex)) != null && !AppState.cartCheckStates.get(String.valueOf(storeIndex)).equals("")) {
                AppState.cartCheckStates.get(String.valueOf(storeIndex)).put(String.valueOf(itemIndex), true);
            }
            if (AppState.cartCheckedLines != null && AppState.cartCheckedLines.size() != 0 && AppState.cartCheckedLines.get(String.valueOf(storeIndex)) != null && !AppState.cartCheckedLines.get(String.valueOf(storeIndex)).equals("")) {
                // For store 0, item 1 this sets cartCheckStates["0"]["1"] = true and
                // cartCheckedLines["0"]["1"] = "1", the value ShoppingCartAdapter looks for when
                // summing.
                AppState.cartCheckedLines.get(String.valueOf(storeIndex)).put(String.valueOf(itemIndex), String.valueOf(itemIndex));

            }
        } else {
            if (AppState.cartCheckStates != null && AppState.cartCheckStates.size() != 0 && AppState.cartCheckStates.get(String.valueOf(storeIndex)) != null && !AppState.cartCheckStates.get(String.valueOf(storeIndex)).equals("")) {
                AppState.cartCheckStates.get(String.valueOf(storeIndex)).put(String.valueOf(itemIndex), false);
            }
            if (AppState.cartCheckedLines != null && AppState.cartCheckedLines.size() != 0 && AppState.cartCheckedLines.get(String.valueOf(storeIndex)) != null && !AppState.cartCheckedLines.get(String.valueOf(storeIndex)).equals("")) {
                // Removing the entry, rather than storing false, is what drops the item from the
                // store's total.
                AppState.cartCheckedLines.get(String.valueOf(storeIndex)).remove(String.valueOf(itemIndex));

            }
        }
        // Redraws so the store checkbox and total are recomputed; the handler passed to the
        // adapter's four-argument constructor then gets message 0.
        owner.notifyDataSetChanged();
        owner.handler.sendEmptyMessage(0);

    }
}
