/*
 * Applies a successful cart-item delete to shared AppState. The item is removed from the store's
 * cartList in cartStores. cartCheckStates and cartCheckedLines are maps keyed by store index as a
 * string, and each holds a map keyed by item index as a string. Both are kept aligned by dropping
 * the deleted key and moving every later key down one with shiftKeys. When a store's list ends up
 * empty, the same removal and shift is done for the store. The adapter's handler is then messaged
 * and the list redrawn. A failure only shows a toast.
 */
package app.listing;

import android.widget.Toast;

import com.mx.branenix.R;

import app.config.AppState;
import app.task.TaskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class CartDeleteCallback implements TaskListener
{
    final CartCutListener owner;
    private final int storeIndex;
    private final int itemIndex;

    CartDeleteCallback(CartCutListener owner, int storeIndex, int itemIndex)
    {
        this.owner = owner;
        this.storeIndex = storeIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onSuccess()
    {
        // Because itemIndex is an int, this calls ArrayList.remove(int), dropping the entry at
        // that position rather than a matching value.
        if ((AppState.cartStores != null) && (AppState.cartStores.get(this.storeIndex) != null) && (AppState.cartStores.get(this.storeIndex).get("cartList") != null)) {
            ((ArrayList) AppState.cartStores.get(this.storeIndex).get("cartList")).remove(this.itemIndex);
        }
        // The item's entry is removed by string key, for example "2" for itemIndex 2. Keys of
        // later items are then renumbered down by one.
        Object cartList = AppState.cartStores.get(this.storeIndex).get("cartList");
        // The deleted item's key is removed before shifting. Otherwise, when no later key exists,
        // a stale entry would stay under itemIndex.
        if ((AppState.cartCheckStates != null) && (AppState.cartCheckStates.size() != 0) && (AppState.cartCheckStates.get(String.valueOf(this.storeIndex)) != null) && (!AppState.cartCheckStates.get(String.valueOf(this.storeIndex)).equals("")) && (((HashMap) AppState.cartCheckStates.get(String.valueOf(this.storeIndex))).containsKey(String.valueOf(this.itemIndex))))
        {
            ((HashMap) AppState.cartCheckStates.get(String.valueOf(this.storeIndex))).remove(String.valueOf(this.itemIndex));
        }
        if ((AppState.cartCheckStates != null) && (cartList instanceof ArrayList))
        {
            // The old count is the list size after removal plus one. For example, 3 items with
            // index 0 deleted leave size 2, giving oldCount 3, so keys "1" and "2" move to "0" and
            // "1".
            shiftKeys(AppState.cartCheckStates.get(String.valueOf(this.storeIndex)), this.itemIndex, ((ArrayList) cartList).size() + 1);
        }
        if ((AppState.cartCheckedLines != null) && (AppState.cartCheckedLines.size() != 0) && (AppState.cartCheckedLines.get(String.valueOf(this.storeIndex)) != null) && (!AppState.cartCheckedLines.get(String.valueOf(this.storeIndex)).equals("")) && (((HashMap) AppState.cartCheckedLines.get(String.valueOf(this.storeIndex))).containsKey(String.valueOf(this.itemIndex))))
        {
            ((HashMap) AppState.cartCheckedLines.get(String.valueOf(this.storeIndex))).remove(String.valueOf(this.itemIndex));
        }
        if ((AppState.cartCheckedLines != null) && (cartList instanceof ArrayList))
        {
            // This is the same key shift as for cartCheckStates, applied to the checked-lines map
            // of this store.
            shiftKeys(AppState.cartCheckedLines.get(String.valueOf(this.storeIndex)), this.itemIndex, ((ArrayList) cartList).size() + 1);
        }
        // Once a store's cart list is empty, the whole store entry and its per-store map entries
        // are dropped. Removing by storeIndex shifts every later store's list position, and the
        // string keys in cartCheckStates and cartCheckedLines are renumbered to match.
        if ((AppState.cartStores.get(this.storeIndex).get("cartList") == null) || (AppState.cartStores.get(this.storeIndex).get("cartList").equals("")) || (((ArrayList) AppState.cartStores.get(this.storeIndex).get("cartList")).size() == 0))
        {
            AppState.cartStores.remove(this.storeIndex);
            AppState.cartCheckStates.remove(String.valueOf(this.storeIndex));
            AppState.cartCheckedLines.remove(String.valueOf(this.storeIndex));
            // The old store count is derived the same way. For example, 4 stores with store 1
            // removed leave 3, so keys "2" and "3" become "1" and "2" in both outer maps.
            shiftKeys(AppState.cartCheckStates, this.storeIndex, AppState.cartStores.size() + 1);
            shiftKeys(AppState.cartCheckedLines, this.storeIndex, AppState.cartStores.size() + 1);
        }
        this.owner.owner.handler.sendEmptyMessage(0);
        this.owner.owner.notifyDataSetChanged();
    }

    @Override
    public void onFailure()
    {
        // Nothing in AppState has been changed when this runs, so only the message is shown.
        Toast.makeText(this.owner.owner.context, this.owner.owner.context.getResources().getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Moves each key from removed+1 up to oldCount-1 to the key one lower, going upward, so each
     * target key is already vacant. Anything that is not a Map, including null, is ignored.
     */
    private static void shiftKeys(Object map, int removed, int oldCount)
    {
        if (!(map instanceof Map)) {
            return;
        }
        for (int i = removed + 1; i < oldCount; i++) {
            // Missing keys are skipped, which keeps gaps. For example, {"2","3"} with removed 0
            // and oldCount 4 becomes {"1","2"}.
            Object value = ((Map) map).remove(String.valueOf(i));
            if (value != null) {
                // cartCheckedLines's item entries hold their own index as the value, so it moves with the key.
                ((Map) map).put(String.valueOf(i - 1), String.valueOf(i).equals(value) ? String.valueOf(i - 1) : value);
            }
        }
    }
}
