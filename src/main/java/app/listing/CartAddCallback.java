/*
 * Handles the result of an add-one request for a single cart item. On success it writes the new
 * count into the adapter's nested item data, redraws the list, re-enables the button and messages
 * the adapter's handler. On failure it posts AddFailureRunnable to the current activity's UI
 * thread.
 */
package app.listing;

import android.view.View;

import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.task.TaskListener;

import java.util.ArrayList;

class CartAddCallback implements TaskListener
{
    final CartAddListener owner;
    private final String quantity;
    private final int storeIndex;
    private final int itemIndex;
    private final View view;

    CartAddCallback(CartAddListener owner, String quantity, int storeIndex, int itemIndex,View view)
    {
        this.owner = owner;
        this.quantity = quantity;
        this.storeIndex = storeIndex;
        this.itemIndex = itemIndex;
        this.view=view;
    }

    @Override
    public void onSuccess()
    {
        // The count is the quantity captured when the listener was made, plus one: "3" becomes
        // "4". Later changes are not re-read, and a non-numeric quantity throws
        // NumberFormatException.
        final String i = String.valueOf(Integer.valueOf(this.quantity).intValue() + 1);
        ((LinkedTreeMap) ((ArrayList) ((LinkedTreeMap) this.owner.owner.items.get(this.storeIndex)).get("cartList")).get(this.itemIndex)).put("count", i);
        this.owner.owner.notifyDataSetChanged();
        // The listener disabled this view before sending, and this is where success turns it back
        // on.
        this.view.setClickable(true);
        this.owner.owner.handler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure()
    {
        // The current activity must be non-null here. The runnable both re-enables the view and
        // reports the failure.
        AppState.currentActivity.runOnUiThread(new AddFailureRunnable(this,view));
    }
}
